/*
 * Mutable holder that pairs a save-file title string with an int image value, read and changed
 * through getters and setters that keep the fields' underscore names.
 */
package app.media.model;

public class SaveFileItem {
    private String save_file_title;
    private int save_file_image;

    public SaveFileItem(String save_file_title, int save_file_image) {
        this.save_file_title = save_file_title;
        this.save_file_image = save_file_image;
    }

    public int getSave_file_image() {
        return this.save_file_image;
    }

    public String getSave_file_title() {
        return this.save_file_title;
    }

    public void setSave_file_image(int save_file_image) {
        this.save_file_image = save_file_image;
    }

    public void setSave_file_title(String save_file_title) {
        this.save_file_title = save_file_title;
    }
}
