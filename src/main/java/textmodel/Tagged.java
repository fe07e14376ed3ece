/*
 * Pairs a Content value with a String tag; both are set in the constructor and are only read
 * afterwards.
 */
package textmodel;

public class Tagged {

    private Content content;
    private String tag;

    public Tagged(Content pContent, String pTag) {

        this.content = pContent;
        this.tag = pTag;
    }

    public Content getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

}
