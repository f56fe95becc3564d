/*
 * Stand-in for the app's string cipher: the hidden value stays hidden and nothing is decoded. It
 * returns the base address set for this machine (system property "config.baseUrl", ending with
 * '/'), by default a host name that the JVM's proxy settings lead to the stub server.
 */
package unnamed;

public class StringCipher {

    public StringCipher(Object mode, String key) {
    }

    public static Object defaultMode() {
        return null;
    }

    public String decrypt(String hidden) {
        return System.getProperty("config.baseUrl", "http://config.example/");
    }
}
