/*
 * Holds one category as MainActivity.getCategories reads it: an id, a name and an image file name.
 * All three are fixed at construction and exposed only through getters.
 */
package mac.islamic.hd_wallpaper.Model_Class;

/**
 * One category from the server: its id, name and image file name.
 */
public class Model_Small_Cat {
    private String id, cat_name, cat_img;

    public Model_Small_Cat(String id, String cat_name, String cat_img) {
        this.id = id;
        this.cat_name = cat_name;
        this.cat_img = cat_img;
    }

    public String getId() {
        return id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_img() {
        return cat_img;
    }
}
