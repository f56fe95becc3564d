package unnamed;

/**
 * STAND-IN for the app's missing TextDecoder (the decoder of the radio list in the
 * https://stations.example/radio answer, AbsChanelFragment.parseRadioData). Its algorithm is not in
 * the tree and no decoder is written here: this stand-in decodes nothing and hands the text back
 * as it is, so the stub server serves that list as plain text.
 */
public class TextDecoder {

    public static String decode(String text) {
        return text;
    }
}
