/**
 * Fixed-point maths for ArcAnimCanvas: every value is an int with 16 fractional bits. Products and
 * quotients go through long, since half the screen width or an angle times pi overflows an int.
 */
public class MathUtil {
  public static int fromInt(int n) {
    return n << 16;
  }

  /** fraction is in hundred-thousandths: fromInt(3, 14159) is pi. */
  public static int fromInt(int whole, int fraction) {
    return (whole << 16) + (int) (((long) fraction << 16) / 100000);
  }

  public static int mul(int a, int b) {
    return (int) (((long) a * b) >> 16);
  }

  public static int div(int a, int b) {
    return (int) (((long) a << 16) / b);
  }

  // CLDC 1.1 has Math.sin and Math.cos, which take an angle of any size and sign.
  public static int sin(int angle) {
    return (int) (Math.sin(angle / 65536.0) * 65536);
  }

  public static int cos(int angle) {
    return (int) (Math.cos(angle / 65536.0) * 65536);
  }

  public static int toInt(int value) {
    return value >> 16;
  }
}
