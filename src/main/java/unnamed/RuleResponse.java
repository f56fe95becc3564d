/*
 * Gson model whose "data" array holds parse rules. Each rule has a title, a link, a text to get,
 * split and replace characters, a replacement and an Integer direct flag. toString returns the
 * title, so a rule turned into text shows as its title, or as "null" when the title is missing.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Rule Response model
 */

public class RuleResponse {

    @SerializedName(value = "data")
    @Expose
    public List<ParseRule> rules = null;


    public static class ParseRule {

        @SerializedName(value = "title")
        @Expose
        public String title;
        @SerializedName(value = "link")
        @Expose
        public String link;
        @SerializedName(value = "text_get")
        @Expose
        public String textGet;
        @SerializedName(value = "char_split")
        @Expose
        public String charSplit;
        @SerializedName(value = "char_replace")
        @Expose
        public String charReplace;
        @SerializedName(value = "char_with_replace")
        @Expose
        public String charWithReplace;
        @SerializedName(value = "is_direct")
        @Expose
        public Integer isDirect;

        @Override
        public String toString() {
            return title;
        }
    }
}
