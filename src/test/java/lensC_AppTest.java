import static org.junit.jupiter.api.Assertions.*;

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
    assertEquals(320, f.picture[f.selectPic].getWidth(null));
    assertEquals(f.Lxy[f.selectPic][0], f.squareX);
    assertEquals(f.Lxy[f.selectPic][1], f.squareY);
  }
}
