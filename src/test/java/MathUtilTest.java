/*
 * Checks MathUtil's 16.16 fixed-point conversions, mul and div, and sin and cos against double
 * maths to within 0.001.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {
  static final int PI = MathUtil.fromInt(3, 14159);

  static void near(double expected, int fixed) {
    assertEquals(expected, fixed / 65536.0, 0.001);
  }

  @Test
  public void convertsToAndFromFixedPoint() {
    // The right shift in toInt is arithmetic, so negative values keep their sign.
    assertEquals(-7, MathUtil.toInt(MathUtil.fromInt(-7)));
    near(Math.PI, PI);
    near(0.1, MathUtil.fromInt(0, 10000));
  }

  @Test
  public void multipliesAndDividesWithoutOverflow() {
    // half a 1000-pixel screen, and 359 degrees in radians: both overflow an int on the way
    assertEquals(500, MathUtil.toInt(MathUtil.mul(MathUtil.fromInt(0, 50000), MathUtil.fromInt(1000))));
    // 359 << 16 is 23527424, and multiplying it by PI (about 205887) gives about 4.8e12, far past
    // the int range, so this passes only because the product goes through long.
    near(Math.toRadians(359), MathUtil.div(MathUtil.mul(MathUtil.fromInt(359), PI), MathUtil.fromInt(180)));
  }

  @Test
  public void sineAndCosineOfAnyAngle() {
    near(0, MathUtil.sin(0));
    near(1, MathUtil.cos(0));
    near(1, MathUtil.sin(PI / 2));
    near(0, MathUtil.cos(PI / 2));
    near(0, MathUtil.sin(PI));
    near(-1, MathUtil.cos(PI));
    near(-1, MathUtil.sin(-PI / 2));
    // -40 radians lies well outside ±pi, which checks that no range reduction is needed.
    near(Math.cos(-40), MathUtil.cos(MathUtil.fromInt(-40)));
  }
}
