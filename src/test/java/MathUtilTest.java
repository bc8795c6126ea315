import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {
  static final int PI = MathUtil.fI(3, 14159);

  static void near(double expected, int fixed) {
    assertEquals(expected, fixed / 65536.0, 0.001);
  }

  @Test
  public void convertsToAndFromFixedPoint() {
    assertEquals(-7, MathUtil.tI(MathUtil.fI(-7)));
    near(Math.PI, PI);
    near(0.1, MathUtil.fI(0, 10000));
  }

  @Test
  public void multipliesAndDividesWithoutOverflow() {
    // half a 1000-pixel screen, and 359 degrees in radians: both overflow an int on the way
    assertEquals(500, MathUtil.tI(MathUtil.M(MathUtil.fI(0, 50000), MathUtil.fI(1000))));
    near(Math.toRadians(359), MathUtil.D(MathUtil.M(MathUtil.fI(359), PI), MathUtil.fI(180)));
  }

  @Test
  public void sineAndCosineOfAnyAngle() {
    near(0, MathUtil.s(0));
    near(1, MathUtil.C(0));
    near(1, MathUtil.s(PI / 2));
    near(0, MathUtil.C(PI / 2));
    near(0, MathUtil.s(PI));
    near(-1, MathUtil.C(PI));
    near(-1, MathUtil.s(-PI / 2));
    near(Math.cos(-40), MathUtil.C(MathUtil.fI(-40)));
  }
}
