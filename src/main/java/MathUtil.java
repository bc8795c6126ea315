/**
 * Fixed-point maths for ArcAnimCanvas: every value is an int with 16 fractional bits. Products and
 * quotients go through long, since half the screen width or an angle times pi overflows an int.
 */
public class MathUtil {
  public static int fI(int n) {
    return n << 16;
  }

  /** fraction is in hundred-thousandths: fI(3, 14159) is pi. */
  public static int fI(int whole, int fraction) {
    return (whole << 16) + (int) (((long) fraction << 16) / 100000);
  }

  public static int M(int a, int b) {
    return (int) (((long) a * b) >> 16);
  }

  public static int D(int a, int b) {
    return (int) (((long) a << 16) / b);
  }

  // CLDC 1.1 has Math.sin and Math.cos, which take an angle of any size and sign.
  public static int s(int angle) {
    return (int) (Math.sin(angle / 65536.0) * 65536);
  }

  public static int C(int angle) {
    return (int) (Math.cos(angle / 65536.0) * 65536);
  }

  public static int tI(int value) {
    return value >> 16;
  }
}
