import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the real MainMidlet in MicroEmulator's headless emulator; the steps follow one run. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMidletTest {
  @BeforeClass
  public static void startEmulator() {
    // The daemon flag lets the JVM exit after the tests even while the emulator thread still runs;
    // the system class loader makes the MIDlet's static fields the same ones this test reads.
    Thread emulator = new Thread(() -> Headless.main(
      new String[] {"--rms", "memory", "--appclassloader", "system", "MainMidlet"}));
    emulator.setDaemon(true);
    emulator.start();
  }

  /**
   * Polls every 20 ms until done returns true, failing with "timed out" once the deadline has
   * passed; an exception from done ends the wait at once.
   */
  static void await(long millis, Callable<Boolean> done) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (!done.call()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  static Object current() {
    return Display.getDisplay(MainMidlet.midlet).getCurrent();
  }

  /**
   * True as soon as any pixel of the off-screen frame has a non-black colour; the mask drops the
   * alpha byte.
   */
  static boolean anyColour() {
    Image image = ArcAnimCanvas.image;
    int[] rgb = new int[image.getWidth() * image.getHeight()];
    image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    for (int p : rgb) {
      if ((p & 0xffffff) != 0) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void step1StartShowsLoadingFormThenCanvas() throws Exception {
    // startApp sets midlet before form, so once form is non-null, current() has a MIDlet to ask.
    await(10000, () -> MainMidlet.form != null && current() == MainMidlet.form);
    assertEquals("visual-v0.6.0", MainMidlet.form.getTicker().getString());
    await(5000, () -> ArcAnimCanvas.label_id == 7);
    assertEquals(8, MainMidlet.form.size());
    assertEquals("Автор: Иван Петров", ((StringItem) MainMidlet.form.get(7)).getText());
    await(5000, () -> current() == ArcAnimCanvas.canvas);
    assertEquals(ArcAnimCanvas.canvas.getWidth(), ArcAnimCanvas.image.getWidth());
  }

  @Test
  public void step2AnimationDrawsArmsAndIgnoresOtherKeys() throws Exception {
    await(2000, MainMidletTest::anyColour);
    // Any key but 0 must leave the canvas on screen; the await waits for zz to change and KC to
    // return to 0 before that is checked.
    ArcAnimCanvas.canvas.keyPressed(Canvas.KEY_NUM5);
    int zz = ArcAnimCanvas.zz;
    await(2000, () -> ArcAnimCanvas.zz != zz && ArcAnimCanvas.KC == 0);
    assertSame(ArcAnimCanvas.canvas, current());
    // Restoring the emulator's window pauses and resumes the MIDlet; the animation goes on.
    ArcAnimCanvas canvas = ArcAnimCanvas.canvas;
    MIDletAccess access = MIDletBridge.getMIDletAccess(MainMidlet.midlet);
    // On the second startApp, midlet == this, so it returns early and the canvas is kept.
    access.pauseApp();
    access.startApp();
    assertSame(canvas, ArcAnimCanvas.canvas);
  }

  /**
   * Set in step3 and read in step5.
   */
  static long alertShown;

  @Test
  public void step3ZeroKeyEndsAnimationWithAlert() throws Exception {
    ArcAnimCanvas.canvas.keyPressed(Canvas.KEY_NUM0);
    await(2000, () -> current() instanceof Alert);
    alertShown = System.currentTimeMillis();
    Alert alert = MainMidlet.alert;
    assertEquals("Завершение Работы!", alert.getTitle());
    assertTrue(alert.getString().startsWith("Если вы хотите помочь автору"));
    assertNotNull(alert.getImage());
    // An unchanged zz after 100 ms shows that the drawing loop has stopped.
    int zz = ArcAnimCanvas.zz;
    Thread.sleep(100);
    assertEquals("the animation stopped", zz, ArcAnimCanvas.zz);
  }

  @Test
  public void step4AlertOkLandsInCmAndAlertStays() throws Exception {
    // The path the emulator's soft key takes.
    MIDletBridge.getMIDletAccess(MainMidlet.midlet).getDisplayAccess()
      .commandAction(Alert.DISMISS_COMMAND, MainMidlet.alert);
    // commandAction only stores the command in cm, so the alert stays the current screen.
    assertSame(Alert.DISMISS_COMMAND, ArcAnimCanvas.cm);
    assertSame(MainMidlet.alert, current());
  }

  @Test
  public void step5AlertHeldEightSecondsThenAppEnds() throws Exception {
    await(10000, () -> MIDletBridge.getCurrentMIDlet() != MainMidlet.midlet);
    // alertShown is taken up to 20 ms after the alert appears, and the alert is held 8 seconds, so
    // 7500 ms leaves slack for timing.
    assertTrue(System.currentTimeMillis() - alertShown > 7500);
  }
}
