/*
 * Mutable holder for an image's size, a view's size, a scale factor and an enabled flag. The
 * constructor sets only the four sizes, leaving scale at 1 and enabled false, and toString leaves
 * out enabled.
 */
package app.util2;

public class GlideSize {

    public int imgX = 0;
    public int imgY = 0;
    public int viewX = 0;
    public int viewY = 0;
    public float scale = 1f;
    public boolean enabled = false;

    public GlideSize(int imgX, int imgY, int viewX, int viewY) {
        this.imgX = imgX;
        this.imgY = imgY;
        this.viewX = viewX;
        this.viewY = viewY;
    }

    @Override
    public String toString() {
        return "GlideSize{" +
                "imgX=" + imgX +
                ", imgY=" + imgY +
                ", viewX=" + viewX +
                ", viewY=" + viewY +
                ", scale=" + scale +
                '}';
    }
}
