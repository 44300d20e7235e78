/*
 * Holds one wallpaper as MainActivity.getWallpapers reads it: an id string and an image file name,
 * fixed at construction and exposed through getters.
 */
package mac.islamic.hd_wallpaper.Model_Class;

/**
 * One wallpaper from the server: its gallery id and its image's file name.
 */
public class Model_Recent {
    private String id, img_recent;

    public Model_Recent(String id, String img_recent) {
        this.id = id;
        this.img_recent = img_recent;
    }

    public String getId() {
        return id;
    }

    public String getImg_recent() {
        return img_recent;
    }
}
