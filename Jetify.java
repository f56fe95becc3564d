/*
 * Build step called by build-res.sh: material-dialogs 0.9.6.0 and materialprogressbar 1.4.2 are
 * built on the old Android support library. This rewrites their class files' references to the
 * AndroidX classes that the app uses (the same moves Android's jetifier makes).
 * Usage: java -cp asm.jar:asm-commons.jar:asm-tree.jar Jetify.java CLASSES_DIR PACKAGE_DIR...
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Jetify {
    /**
     * Each pair is an old prefix and its new prefix, and the first pair that matches wins, so the
     * order matters: the RecyclerView, GridLayoutManager and LinearLayoutManager entries must stay
     * above the general v7 widget prefix, or they would be sent to androidx/appcompat/widget/. A
     * prefix also matches nested classes, so android/support/v7/widget/RecyclerView$Adapter
     * becomes androidx/recyclerview/widget/RecyclerView$Adapter.
     */
    static final String[][] MOVES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/res/", "androidx/core/content/res/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/view/animation/", "androidx/core/view/animation/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
    };

    /**
     * Maps one internal name by swapping the prefix of the first matching MOVES entry, for example
     * android/support/v4/graphics/drawable/DrawableCompat becomes
     * androidx/core/graphics/drawable/DrawableCompat; a name that matches no entry comes back
     * unchanged.
     */
    static String move(String name) {
        for (String[] m : MOVES)
            if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
        return name;
    }

    public static void main(String[] args) throws Exception {
        // ClassRemapper calls map for every internal name in the class, including its own name,
        // its supertypes, its descriptors and its signatures.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return move(internalName);
            }
        };
        // args[0] is the classes root and every later argument is a directory under it, so the
        // loop starts at 1; with a single argument nothing is rewritten.
        for (int i = 1; i < args.length; i++) {
            List<Path> classes;
            // The walk is recursive and its stream is closed before any file is rewritten, because
            // the paths are collected into a list first.
            try (Stream<Path> files = Files.walk(Paths.get(args[0], args[i]))) {
                classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path c : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(c));
                // Flags 0 carry frames and max values over from the visited input instead of
                // recomputing them, so no referenced class has to be loadable here.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // Each class file is overwritten in place, so a second run finds the androidx
                // names already there and leaves them as they are.
                Files.write(c, writer.toByteArray());
            }
        }
    }
}
