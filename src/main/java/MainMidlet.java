import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** Starts ArcAnimCanvas; its fields are static so that ArcAnimCanvas.start() can reach them. */
public class MainMidlet extends MIDlet implements CommandListener {
  public static MainMidlet midlet;

  public static Form form;

  public static Displayable currentDisplayable;

  public static Alert alert;

  public void startApp() {
    // startApp runs again on resume, when the animation is still going.
    if (midlet == this) {
      return;
    }
    midlet = this;
    form = new Form(null);
    ArcAnimCanvas.canvas = new ArcAnimCanvas();
    // Frames are drawn off-screen and copied in paint(), so the image is the canvas's size.
    ArcAnimCanvas.image = Image.createImage(
      ArcAnimCanvas.canvas.getWidth(),
      ArcAnimCanvas.canvas.getHeight()
    );
    ArcAnimCanvas.g = ArcAnimCanvas.image.getGraphics();
    // start() sleeps between frames and screens, so it gets its own thread.
    new Thread(ArcAnimCanvas.canvas).start();
  }

  public void pauseApp() {}

  public void destroyApp(boolean unconditional) {
    // start() calls this after the closing alert; the app only ends through notifyDestroyed.
    notifyDestroyed();
  }

  public void commandAction(Command c, Displayable d) {
    // Only records the command; the closing alert stays up its full 8 seconds.
    ArcAnimCanvas.cm = c;
  }
}
