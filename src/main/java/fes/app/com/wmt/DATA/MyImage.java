package fes.app.com.wmt.DATA;

/**
 * One photo of a form: its description and the path of its file.
 */
public class MyImage {
    private String description;
    private String path;

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Neither setter checks its value, so a null path comes back from getPath as null.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
