/*
 * Declares what a scene layer must provide: absolute and relative positioning, frame and index
 * selection, resizing, reset, and painting onto a Graphics.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Abstraction of scene layer rendering functionality.
 */
public abstract class SceneLayer {

    protected abstract void setPosition(int x, int y);

    protected abstract void reset();

    protected abstract void moveBy(int dx, int dy);

    protected abstract void setFrame(int frame);

    protected abstract void resize(int width, int height);

    protected abstract void paint(Graphics g);

    protected abstract void setIndex(int frm);

}
