/*
 * JUnit tests that build a lensC_App window for each test and check its behaviour through its
 * public fields. They drive the combo boxes, scrollbars and check boxes, and dispatch synthetic
 * mouse events to its canvas. magnifyCounts compares the 150×150 refracted patch with the picture
 * beneath it. Tests that depend on a fixed n first untick the auto sweep, so the background
 * ticking cannot change n mid-check.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class lensC_AppTest {
  lensC_App f;

  @BeforeEach
  void open() {
    f = new lensC_App();
  }

  @AfterEach
  void close() {
    // Stop flick before disposing, so nothing from this window keeps ticking into the next test.
    f.flick.stop();
    f.dispose();
  }

  @Test
  void startBuildsWindowWithLensOnPictureSpot() {
    assertNotNull(f.c);
    assertNotNull(f.pic);
    assertNotNull(f.lens);
    assertNotNull(f.rim);
    assertNotNull(f.auto);
    assertNotNull(f.refractionIndexScrollbar);
    assertNotNull(f.thicknessScrollbar);
    // The selected picture is expected to be 320 pixels wide.
    assertEquals(320, f.picture[f.selectPic].getWidth(null));
    assertEquals(f.Lxy[f.selectPic][0], f.squareX);
    assertEquals(f.Lxy[f.selectPic][1], f.squareY);
  }

  /** Unticks n 自動改變 and waits out the thread's last tick. */
  void autoOff() throws Exception {
    f.auto.doClick();
    Thread.sleep(200);
  }

  void mouse(int id, int x, int y, int mods, int button) {
    f.c.dispatchEvent(new MouseEvent(f.c, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
  }

  /** Counts the patch pixels that differ from the picture under them, and the darkGray ones. */
  int[] magnifyCounts() throws Exception {
    int[] count = new int[2];
    // Run on the event thread so magnify and the array reads don't interleave with painting work.
    SwingUtilities.invokeAndWait(() -> {
      f.magnify();
      for (int i = 0; i < 150; i++) {
        for (int j = 0; j < 150; j++) {
          // pixiXY is indexed from the lens square's top-left, so patch (i, j) sits over picture
          // pixel (squareX + i, squareY + j).
          if (f.pixiXY[i][j] != f.pixXY[f.squareX + i][f.squareY + j]) count[0]++;
          if (f.pixiXY[i][j] == Color.darkGray.getRGB()) count[1]++;
        }
      }
    });
    return count;
  }

  @Test
  void refractionShiftsPixelsUnderTheLens() throws Exception {
    autoOff();
    for (int x = 0; x < f.width; x++) {
      for (int y = 0; y < f.height; y++) {
        // Each pixel gets an opaque value built from its coordinates, unique while y is below
        // 4096. Any pixel drawn from another spot then counts as a mismatch.
        f.pixXY[x][y] = 0xFF000000 | (x << 12) | y;
      }
    }
    f.refractionIndexScrollbar.setValue(150);
    // At n = 1.5 the surface height is 0.75·h at the patch centre (75, 75) and falls to 0 at its
    // left edge.
    assertEquals(0.75 * f.h, f.calculateZ(75, 75), 1e-9);
    assertEquals(0, f.calculateZ(0, 75), 1e-9);
    int[] convex = magnifyCounts();
    assertTrue(convex[0] > 1000);
    assertEquals(0, convex[1]);
    // A scrollbar value of 100 gives n = 1.0, so nothing bends and every patch pixel matches the
    // one under it.
    f.refractionIndexScrollbar.setValue(100);
    assertEquals(0, magnifyCounts()[0]);
    f.lens.setSelectedIndex(1);
    f.refractionIndexScrollbar.setValue(250);
    // Lens index 1 at n = 2.5 must paint at least one darkGray pixel.
    assertTrue(magnifyCounts()[1] > 0);
  }

  @Test
  void choosingPictureMovesLensAndTakesItsPixels() {
    // The modulo wraps from the last of the nine pictures back to 0.
    int k = (f.selectPic + 1) % 9;
    f.pic.setSelectedIndex(k);
    assertEquals(k, f.selectPic);
    assertEquals(f.Lxy[k][0], f.squareX);
    assertEquals(f.Lxy[k][1], f.squareY);
    assertEquals(((BufferedImage) f.picture[k]).getRGB(10, 20), f.pixXY[10][20]);
  }

  @Test
  void choosingLensSetsShapeIconNoteAndPresetN() throws Exception {
    autoOff();
    double[] preset = {1.54, 1.23, 1.54, 1.23, 1.54, 1.23, 1.54, 1.23, 2.40, 2.40};
    for (int i = 9; i >= 0; i--) {
      f.lens.setSelectedIndex(i);
      // selectLens is one-based: combo index i maps to i + 1.
      assertEquals(i + 1, f.selectLens);
      assertSame(f.Lens[i], f.lensType);
      assertEquals(i == 4 || i == 6 || i == 8, f.note);
      assertEquals(i == 0 || i == 1 || i == 4 || i == 5, f.circleLens);
      assertEquals(preset[i], f.n, 1e-9);
    }
  }

  @Test
  void nScrollBarSetsIndexAndLabel() throws Exception {
    autoOff();
    f.refractionIndexScrollbar.setValue(180);
    assertEquals(1.8, f.n, 1e-9);
    assertEquals(1 / 1.8, f.N, 1e-9);
    assertTrue(f.lab1.getText().endsWith("1.8"));
  }

  @Test
  void hScrollBarSetsThicknessAndLabel() {
    f.thicknessScrollbar.setValue(40);
    assertEquals(40, f.h);
    assertEquals("h : D = 0.2", f.lab2.getText());
  }

  @Test
  void autoBoxStartsAndStopsTheSweepOfN() throws Exception {
    autoOff();
    double n = f.n;
    // With the sweep off, n must hold steady for 300 ms. Re-ticking must change it within another
    // 300 ms.
    Thread.sleep(300);
    assertEquals(n, f.n);
    f.auto.doClick();
    Thread.sleep(300);
    assertNotEquals(n, f.n);
  }

  @Test
  void rimBoxShowsRim() {
    f.rim.doClick();
    assertTrue(f.showRim);
    f.rim.doClick();
    assertFalse(f.showRim);
  }

  @Test
  void dragMovesLensOnlyWhenPressedInside() {
    int x = f.squareX, y = f.squareY, b1 = InputEvent.BUTTON1_DOWN_MASK;
    // Press at the centre of the 150-pixel square, which is inside the lens.
    mouse(MouseEvent.MOUSE_PRESSED, x + 75, y + 75, b1, MouseEvent.BUTTON1);
    assertTrue(f.showMagnify);
    mouse(MouseEvent.MOUSE_DRAGGED, x + 95, y + 105, b1, MouseEvent.NOBUTTON);
    mouse(MouseEvent.MOUSE_RELEASED, x + 95, y + 105, 0, MouseEvent.BUTTON1);
    // The lens moves by the drag delta, here (20, 30).
    assertEquals(x + 20, f.squareX);
    assertEquals(y + 30, f.squareY);
    // The lens now starts at x + 20, so this press lies 10 pixels left of it. The following drag
    // must leave the lens where it is.
    mouse(MouseEvent.MOUSE_PRESSED, x + 10, y + 100, b1, MouseEvent.BUTTON1);
    mouse(MouseEvent.MOUSE_DRAGGED, x + 50, y + 150, b1, MouseEvent.NOBUTTON);
    assertEquals(x + 20, f.squareX);
    assertEquals(y + 30, f.squareY);
  }

  @Test
  void rightButtonHidesRefractedViewUntilRelease() {
    // A right press anywhere, here at (5, 5), hides the refracted view until the button is
    // released.
    mouse(MouseEvent.MOUSE_PRESSED, 5, 5, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
    assertFalse(f.showMagnify);
    mouse(MouseEvent.MOUSE_RELEASED, 5, 5, 0, MouseEvent.BUTTON3);
    assertTrue(f.showMagnify);
  }
}
