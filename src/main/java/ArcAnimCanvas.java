/*
 * Runs a full-screen animation of twelve arms of chained circles spreading from the screen centre,
 * whose curl follows a randomly steered heading. start runs on a thread through run. It first
 * fills MainMidlet's form with a timed loading line, then switches to this canvas and draws each
 * frame with the static g, sized to image, and paint copies image to the screen. State lives in
 * static fields shared by the key callbacks and the loop: keyPressed stores a code in KC and the
 * loop consumes it. Pressing 0 ends the loop, shows a farewell alert for eight seconds, then
 * destroys the midlet.
 */
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;
import javax.microedition.lcdui.game.GameCanvas;

public class ArcAnimCanvas extends GameCanvas implements Runnable {
  public static Command cm;

  public static ArcAnimCanvas canvas;

  public static Graphics g;

  public static Image image;

  public static Random RNG;

  public static int textfield_id;

  public static int label_id;

  public static int i;

  public static int j;

  public static int k;

  public static int d;

  public static int col;

  public static int zx;

  public static int zy;

  public static int zz;

  public static int len;

  public static int x;

  public static int y;

  /**
   * Angle offsets of the twelve chain links in fixed point; a[0] is steered by k and each later
   * entry trails the one before, so a bend travels down the arms.
   */
  public static int a[];

  public static int IC[];

  public static int tx;

  public static int ty;

  /**
   * Last pressed key code, cleared by the loop after each frame's read; KP holds a key only while
   * it is down.
   */
  public static int KC;

  public static int KP;

  public ArcAnimCanvas() {
    // Passing false keeps keyPressed and keyReleased being called, which the exit check depends
    // on.
    super(false);
    super.setFullScreenMode(true);
  }

  public void paint(Graphics g) {
    // The parameter g is the screen's graphics and shadows the static g used for drawing frames.
    g.drawImage(ArcAnimCanvas.image, 0, 0, g.TOP | g.LEFT);
  }

  public void run() {
    try {
      // Any exception from start, such as an interrupted sleep or an unreadable icon, ends here
      // and the thread finishes.
      ArcAnimCanvas.start();
    } catch (Exception e) {}
  }

  public synchronized void keyPressed(int keyCode) {
    KC = keyCode;
    KP = keyCode;
  }

  public void keyReleased(int keyCode) {
    KP = 0;
  }

  public static void start() throws Exception {
    RNG = new Random();
    IC = new int[25];
    KC = 0;
    KP = 0;
    i = 0;
    j = 0;
    x = 0;
    y = 0;
    tx = 0;
    ty = 0;
    k = 0;
    d = 0;
    a = new int[12];
    len = 0;
    col = 0;
    zx = 0;
    zy = 0;
    zz = 0;
    label_id = 0;
    textfield_id = 0;
    cm = new Command("", Command.SCREEN, 1);
    MainMidlet.form.setTicker(new Ticker("visual-v0.6.0"));

    // Each append returns the new item's index, so label_id ends up holding the latest one; the
    // pauses grow from 100 to 300 ms so the dots appear one at a time.
    label_id = MainMidlet.form.append("Загрузка.");
    Thread.sleep(100);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;

    label_id = MainMidlet.form.append(String.valueOf('.'));
    Thread.sleep(100);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;

    label_id = MainMidlet.form.append(String.valueOf('.'));
    Thread.sleep(100);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;

    label_id = MainMidlet.form.append(String.valueOf('.'));
    Thread.sleep(200);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;

    label_id = MainMidlet.form.append(String.valueOf('.'));
    Thread.sleep(200);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;

    label_id = MainMidlet.form.append(String.valueOf('.'));
    Thread.sleep(200);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;

    label_id = MainMidlet.form.append(String.valueOf('.'));
    Thread.sleep(300);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;

    label_id = MainMidlet.form.append("Автор: Иван Петров");
    Thread.sleep(200);
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.form);
    MainMidlet.currentDisplayable = MainMidlet.form;
    Thread.sleep(1000);

    Display.getDisplay(MainMidlet.midlet).setCurrent(canvas);
    MainMidlet.currentDisplayable = canvas;

    // radius is a twelfth of the shorter screen side, in fixed point
    if (image.getWidth() > image.getHeight()) {
      // Integer division comes first: on a 240 by 320 image the shorter side gives 240 / 12 = 20
      // pixels.
      len = MathUtil.fromInt(image.getHeight() / 12);
    } else {
      len = MathUtil.fromInt(image.getWidth() / 12);
    }

    RNG = new Random();
    // random direction in degrees, converted to radians
    int angle = (RNG.nextInt() & 0x7fffffff) % 360;
    k = MathUtil.div(
      MathUtil.mul(MathUtil.fromInt(angle), MathUtil.fromInt(3, 14159)),
      MathUtil.fromInt(180)
    );
    // angular step between the twelve arms: 2 * pi / 12
    d = MathUtil.div(
      MathUtil.mul(MathUtil.fromInt(3, 14159), MathUtil.fromInt(2)),
      MathUtil.fromInt(12)
    );
    int key;
    do {
      // col starts at 0 and goes 6, 12, 18, 24, 30, 36 then resets to 1, after which it cycles 1,
      // 7, 13, 19, 25, 31 and back to 1, passing through the three colour ranges below.
      col += 12 / 2;
      if (col > 30) {
        col = 1;
      }
      // zx falls from 255 to 100 and restarts at 255.
      zx--;
      if (zx < 100) {
        zx = 255;
      }
      // zy rises from 0 to 255 on the first pass, then loops from 100 to 255.
      zy++;
      if (zy > 255) {
        zy = 100;
      }
      zz++;
      if (zz > 100) {
        zz = 1;
      }
      // About one frame in fifty picks a new heading, so the head's drift changes direction at
      // random.
      if ((RNG.nextInt() & 0x7fffffff) % 50 == 0) {
        int newAngle = (RNG.nextInt() & 0x7fffffff) % 360;
        k = MathUtil.div(
          MathUtil.mul(MathUtil.fromInt(newAngle), MathUtil.fromInt(3, 14159)),
          MathUtil.fromInt(180)
        );
      }
      // The head angle grows by a tenth of sin(k) each frame; a heading near 0 or 180 degrees
      // barely moves it.
      a[0] = a[0] + MathUtil.div(MathUtil.sin(k), MathUtil.fromInt(10));
      // each segment eases 10% towards the previous one
      i = 2;
      // Updating upward from a[1] means each entry eases toward a neighbour that has already moved
      // this frame.
      while (12 >= i) {
        a[i - 1] = a[i - 1] + MathUtil.mul(
          a[i - 1 - 1] - a[i - 1],
          MathUtil.fromInt(0, 10000)
        );
        i++;
      }
      g.setColor(0, 0, 0);
      g.fillRect(
        0,
        0,
        ArcAnimCanvas.image.getWidth(),
        ArcAnimCanvas.image.getHeight()
      );
      j = 0;
      // Arms are spaced by j times d, 30 degrees apart, and all bend by the same link offsets.
      while (12 - 1 >= j) {
        // every arm starts at the screen centre
        x = MathUtil.mul(MathUtil.fromInt(0, 50000), MathUtil.fromInt(ArcAnimCanvas.image.getWidth()));
        y = MathUtil.mul(MathUtil.fromInt(0, 50000), MathUtil.fromInt(ArcAnimCanvas.image.getHeight()));
        i = 2;
        // Links 2 to 12 use a[1] to a[11], so a[0] only steers and is not drawn itself.
        while (12 >= i) {
          ArcAnimCanvas.g.setColor(
            255 - 100 * i / 12,
            ArcAnimCanvas.zx,
            ArcAnimCanvas.zy
          );
          // Only one of these ranges holds for any col from 1 to 30; for col 7 the blue channel
          // falls from 255 - 42 = 213 at i = 2 to 0 at i = 12.
          if ((ArcAnimCanvas.col > 0) & (ArcAnimCanvas.col < 11)) {
            ArcAnimCanvas.g.setColor(
              ArcAnimCanvas.zx,
              ArcAnimCanvas.zy,
              255 - 255 * i / 12
            );
          }
          if ((ArcAnimCanvas.col > 10) & (ArcAnimCanvas.col < 21)) {
            ArcAnimCanvas.g.setColor(
              ArcAnimCanvas.zy,
              ArcAnimCanvas.zx,
              155 + 100 * i / 12
            );
          }
          if ((ArcAnimCanvas.col > 20) & (ArcAnimCanvas.col < 31)) {
            ArcAnimCanvas.g.setColor(
              ArcAnimCanvas.zy,
              255 - 155 * i / 12,
              ArcAnimCanvas.zx
            );
          }
          // The next point is one radius away along the arm's angle; the circle below is drawn
          // with the top-left corner of its bounding box at the current point, before stepping.
          ArcAnimCanvas.tx = ArcAnimCanvas.x +
                  MathUtil.mul(
                    MathUtil.cos(
                      MathUtil.mul(
                        MathUtil.fromInt(j),
                        ArcAnimCanvas.d
                      ) + ArcAnimCanvas.a[i - 1]
                    ),
                    ArcAnimCanvas.len
                  );
          ArcAnimCanvas.ty = ArcAnimCanvas.y +
                  MathUtil.mul(
                    MathUtil.sin(
                      MathUtil.mul(
                        MathUtil.fromInt(j),
                        ArcAnimCanvas.d
                      ) + ArcAnimCanvas.a[i - 1]
                    ),
                    ArcAnimCanvas.len
                  );
          ArcAnimCanvas.g.fillArc(
            MathUtil.toInt(ArcAnimCanvas.x),
            MathUtil.toInt(ArcAnimCanvas.y),
            MathUtil.toInt(ArcAnimCanvas.len),
            MathUtil.toInt(ArcAnimCanvas.len), 0, 360
          );
          ArcAnimCanvas.x = ArcAnimCanvas.tx;
          ArcAnimCanvas.y = ArcAnimCanvas.ty;
          i++;
        }
        j++;
      }
      canvas.repaint();
      // serviceRepaints waits for the pending paint to finish, so this frame reaches the screen
      // before the next one is drawn.
      canvas.serviceRepaints();
      // The key is read and cleared once per frame, under keyPressed's lock so that no press
      // falls between the two; only the 0 key ends the loop.
      synchronized (canvas) {
        key = ArcAnimCanvas.KC;
        ArcAnimCanvas.KC = 0;
      }
    }
    while (key != Canvas.KEY_NUM0);
    // Image.createImage throws IOException if /icon.png cannot be read, which leaves start before
    // the alert appears.
    MainMidlet.alert = new Alert(
      "Завершение Работы!",
      "Если вы хотите помочь автору и его будущим разработкам,то "
        +"переведите любую сумму на номер +70001234567."
        +"Все версии доступны на сайте www.apps.example",
      Image.createImage("/icon.png"),
      AlertType.INFO
    );
    Display.getDisplay(MainMidlet.midlet).setCurrent(MainMidlet.alert);
    MainMidlet.currentDisplayable = MainMidlet.alert;
    MainMidlet.alert.setCommandListener(MainMidlet.midlet);
    // The alert stays current for eight seconds before the canvas returns and the midlet is
    // destroyed.
    Thread.sleep(8000);

    Display.getDisplay(MainMidlet.midlet).setCurrent(canvas);
    MainMidlet.currentDisplayable = canvas;

    MainMidlet.midlet.destroyApp(true);
  }
}
