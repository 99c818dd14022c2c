package app.eraser;

/** A filter thumbnail and its name. */
public class FilterItem {
    public final int drawable;
    public final String name;

    public FilterItem(int drawable, String name) {
        this.drawable = drawable;
        this.name = name;
    }
}
