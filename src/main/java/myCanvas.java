/*
 * Builds each frame in an offscreen image and then copies it to the screen at once, layering the
 * picture, the magnified view, the rim, the labels and the lens icon from the shared lens app's
 * fields and flags.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

class myCanvas extends Canvas {

	Graphics2D offg;
	Image offimg;
	lensC_App lens;
	boolean first=true;

	myCanvas(lensC_App lens) {
		this.lens = lens;
		setBounds(0, 0, 320, 390);
		setBackground(Color.white);

		// The buffer matches the 320 by 390 bounds set above.
		offimg = lens.createImage(320, 390);
		offg = (Graphics2D) offimg.getGraphics();

		offg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				 RenderingHints.VALUE_ANTIALIAS_ON);
	}

	@Override
	public void paint(Graphics g) {

		// The first paint skips magnify, because first turns false only after a frame is drawn, so
		// each later repaint refreshes the magnified image first.
		if(first==false)  lens.magnify();  

		offg.setColor(getBackground());
		offg.fillRect(0, 0, getSize().width, getSize().height);
		offg.drawImage(lens.picture[lens.selectPic], 0, 0, this);

		if (lens.showMagnify) {  // 顯示放大影像
			offg.drawImage(lens.magnifiedpicture, lens.squareX, lens.squareY,
					this);
		}

		// 鏡框
		if (lens.showRim) {
			offg.setColor(Color.white);
			if (lens.circleLens) {    // 圓形鏡框
				// Both rim shapes use the same 150-pixel box anchored at squareX, squareY as the
				// magnified image.
				offg.drawOval(lens.squareX, lens.squareY, 150, 150); // 繪製圓框
			} // end if
			else {    //  方形鏡框
				offg.drawRect(lens.squareX, lens.squareY, 150, 150); //繪製正方形框
			} // end else
		} // end 鏡框

		if (lens.note) {
			// 標籤
			offg.setColor(Color.darkGray);
			offg.setFont(new Font("SansSerif", Font.PLAIN, 12));
			offg.setFont(new Font("細明體", Font.PLAIN, 14));

			offg.drawString("忽略透鏡邊緣 ", 220, 350);
			offg.drawString("直立部份折射", 220, 370);
		} // end if

		//  鏡片狀態圖標
		offg.drawImage(lens.lensType, 5, 320, this);

		// Only this call touches the screen.
		g.drawImage(offimg, 0,0, this);
		first=false;
	
		
	}

	@Override
	public void update(Graphics g)   // 覆寫以略過預設的清除背景,直接繪製雙緩衝影像
	{
		paint(g);
	}


} // end class  myCanvas
