/*
 * Simulates looking at a photograph through a lens. The user drags a 150-pixel square over the
 * chosen picture, and each pixel inside it is redrawn by bending one ray at a modeled lens
 * surface. The constructor loads the pictures and lens images, builds the controls and registers
 * listeners. Each listener updates shared fields (n, N, h, selectLens, circleLens, selectPic,
 * squareX, squareY, showRim, showMagnify) and repaints the canvas. magnify turns those fields, the
 * surface heights from calculateZ and the pixXY grid filled by originalPixels into
 * magnifiedpicture. While the auto box is checked, a flickering thread keeps changing n through
 * determine_n.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

class lensC_App extends JFrame implements MouseMotionListener, MouseListener {
  
  /**
   * picture holds the nine photos loaded from resources p0 to p8, Lens the ten lens images L1 to
   * L10 at indexes 0 to 9, and lensType the one matching selectLens.
   */
  Image magnifiedpicture,picture[] = new Image[9],Lens[]=new Image[11],lensType;
  /**
   * squareX and squareY are the top-left corner of the magnifier square; mouse coordinates are
   * compared with them directly, and they are also the offset into pixXY. ix, iy, ixx and iyy are
   * drag anchors, and Lxy holds one default square position per picture.
   */
  int width, height,  //  size of the Image
      squareX=100, squareY=100, ix,iy,ixx,iyy,
      selectPic,selectLens=1,pix[],pixi[], pixXY[][],pixiXY[][],Lxy[][]=new int[9][2]; //Lxy[]=px, py
  boolean frameMove=false,showMagnify=true,circleLens=true,showRim=false,note=false;
  MediaTracker mt;
  GridBagLayout GB;
  GridBagConstraints GBC;
  JComboBox<String> pic,lens;
  JCheckBox rim,auto;
  JLabel lab1,lab2,lab3,lab4;
  JScrollBar refractionIndexScrollbar, thicknessScrollbar;
  /**
   * n is the scrollbar value divided by 100, N is always kept as 1/n for the lens variants that
   * refract with the reciprocal index, and h is the thickness value, from 30 to 60.
   */
  double n,N,h;
  flickering flick;
  myCanvas c;
    public static void main( String[] args ) {
        System.setProperty("awt.useSystemAAFontSettings", "on");
        System.setProperty("swing.aatext", "true");
        lensC_App f = new lensC_App( );
        f.pack();
        // Falls back to a fixed 332 by 514 window when the packed layout comes out shorter than
        // 450 pixels.
        if (f.getSize().height < 450) {
            f.setSize(332, 514); 
        }
        f.setVisible( true );
        f.setTitle( " " + "\u900f" + "   " + "\u93e1" + "  (2024)" ); 
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();  //   用來定 frame 位置
        Point p = new Point( screen.width/2, screen.height/2 );    
        f.setLocation( new Point( p.x - f.getWidth()/2, p.y - f.getHeight()/2 ) );
        f.setDefaultCloseOperation( EXIT_ON_CLOSE );
    }
    public lensC_App () {
        addWindowListener( new WindowAdapter() { 
                public void windowClosing( WindowEvent e ) {
                      setVisible( false );dispose();System.exit( 0 );           
                }   
        });
        setVisible (true);
          mt = new MediaTracker(this);
          // Media IDs 0 to 8 are the pictures; the lens loop below uses IDs 9 to 18.
          for (int i = 0; i < 9; i++) {  //  讀入并追踪影像圖片 0-8
            try {
                picture[i] = ImageIO.read(getClass().getResourceAsStream("p" + String.valueOf(i) + ".jpg"));
            } catch (IOException e) {}
            mt.addImage(picture[i], i);
          }     
          for (int i = 1; i <=10; i++) {  //  讀入并追踪透鏡圖片 0 -9
            try {
                Lens[i-1] = ImageIO.read(getClass().getResourceAsStream("L" + String.valueOf(i) + ".gif"));
            } catch (IOException e) {}
            mt.addImage(Lens[i-1], i+8);
          } 
        // On a load error for any of IDs 1 to 18 the constructor returns here, so no controls,
        // canvas or listeners are created.
        for (int i = 1; i <= 18; i++) {  //  等待 18 筆 （讀入愈檢查非法與否）
            try {
                mt.waitForID(i);                
            } catch (InterruptedException e) {}
            if (mt.isErrorID(i)) {
                return;
            }            
        }    
        pic  = new JComboBox<>();         // 顯示 控制開關                    
        pic.addItem( "\u72d7"  +  "  " + "\u72d7" );   
        pic.addItem( "\u8c93"  +  "  " + "\u8c93" );   
        pic.addItem( "\u6c23"  +  "  " + "\u7403" );   
        pic.addItem( "\u5175"  + "\u99ac" + "\u4fd1" );    
        pic.addItem( "\u5c0f"  +  "  " + "\u4e11" );   
        pic.addItem( "\u5973"  +  "  " + "\u5b69" );
        pic.addItem( "\u706b"  +  "  " + "\u5c71" );
        pic.addItem( "B B" ); 
        pic.addItem( "\u5716"  +  "  " + "\u6848" );
        // Must run before originalPixels because it sets selectPic. picControl is not registered
        // yet, so setSelectedIndex here fires no picture reload.
        randomPick();
        originalPixels();
        // 22500 = 150 × 150, one packed pixel per point of the magnifier square.
        pixi=new int[22500];
        pixiXY=new int[150][150];
        c=new myCanvas(this);
        flick =new flickering(this,c);
        lens  = new JComboBox<>(); // 透鏡選擇                 
        lens.addItem( "\u5713"  +  "\u7403"  +  "-" +  "\u51f8"  +  "-" +  "\u4e0a" );   
        lens.addItem( "\u5713"  +  "\u7403"  +  "-" +  "\u51f8"  +  "-" +  "\u4e0b" );   
        lens.addItem( "\u5713"  +  "\u67f1"  +  "-" +  "\u51f8"  +  "-" +  "\u4e0a" );   
        lens.addItem( "\u5713"  +  "\u67f1"  +  "-" +  "\u51f8"  +  "-" +  "\u4e0b" );  
        lens.addItem( "\u5713"  +  "\u7403"  +  "-" +  "\u51f9"  +  "-" +  "\u4e0a" );   
        lens.addItem( "\u5713"  +  "\u7403"  +  "-" +  "\u51f9"  +  "-" +  "\u4e0b" );   
        lens.addItem( "\u5713"  +  "\u67f1"  +  "-" +  "\u51f9"  +  "-" +  "\u4e0a" );   
        lens.addItem( "\u5713"  +  "\u67f1"  +  "-" +  "\u51f9"  +  "-" +  "\u4e0b" );         
        lens.addItem( "\u7a1c\u93e1 - \u4e0a");
        lens.addItem( "\u7a1c\u93e1 - \u4e0b");
        lensType=Lens[0];
        // The arguments are value, extent, minimum and maximum, so with a zero extent n ranges
        // from 1.00 to 2.50 and starts at 1.00.
        refractionIndexScrollbar = new JScrollBar(JScrollBar.HORIZONTAL, 100, 0, 100, 250 );         
        // Thickness runs from 30 to 60 and starts at 60, so calculateZ starts with a lens height
        // of 0.75 × 60 = 45.
        thicknessScrollbar = new JScrollBar(JScrollBar.HORIZONTAL, 60, 0, 30, 60);
        n = refractionIndexScrollbar.getValue() / 100.0;  
        h = thicknessScrollbar.getValue();  
        N = 1/n;
        lab1 = new JLabel("n = "+String.valueOf(n), SwingConstants.LEFT);    
        // Shows h/200, for example 60/200 = 0.3, which agrees with the rounding that hControl uses
        // later.
        lab2 = new JLabel("h : D =" + String.valueOf(h/200), SwingConstants.CENTER);    
        lab3 = new JLabel("\u5716 \u7247 :", SwingConstants.RIGHT);  
        lab4 = new JLabel("\u900f \u93e1 :", SwingConstants.RIGHT);  
        rim  = new JCheckBox("\u900f\u93e1\u908a\u7de3", false);
        auto = new JCheckBox("n \u81ea\u52d5\u6539\u8b8a", true);
        lab1.setPreferredSize(new Dimension(50,20));
        lab2.setPreferredSize(new Dimension(70,20));    
        // Fonts 
        JComponent[] components = {pic, lens, rim, auto, lab3, lab4, lab1, lab2};
        for (int i = 0; i < 8; i++) {
            components[i].setFont(new Font("SansSerif", Font.PLAIN, 17));
            components[i].setForeground(Color.blue);
        }
        // Indexes 6 and 7 are lab1 and lab2, whose changing numbers get a smaller font than the
        // 17-point one set above.
        for (int i = 6; i < 8; i++) {
            components[i].setFont(new Font("SansSerif", Font.PLAIN, 11));
        }
        // Indexes 2 and 3 are the two check boxes; making them non-opaque lets the white panel
        // show through.
        for (int i=2;i<4;i++) {
         components[i].setOpaque(false);
        }
       // Layouts
        setLayout(new BorderLayout());  //  Layout 1
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        add(panel, BorderLayout.CENTER);  
        
        JPanel panel1=new JPanel();  //  panel 1 放置畫布
        panel1.setPreferredSize(new Dimension(c.getSize().width, c.getSize().height));    
        panel1.setBackground(Color.white);
        panel1.add(c);
        
        JPanel panel2=new JPanel();//  panel 2 放置控制件
        panel2.setBackground(Color.white);
        GridBagConstraints cwme=new GridBagConstraints();  //  panel 1, panel 2可用GridBagLayout
        GridBagLayout gblwme = new GridBagLayout();
        // The outer panel stacks the canvas panel in row 0 above the control panel in row 1.
        panel.setLayout(gblwme);
        cwme.fill=GridBagConstraints.HORIZONTAL;
           
        cwme.gridx = 0;
        cwme.gridy = 0;
        gblwme.setConstraints(panel1, cwme);
        panel.add(panel1);    
 
        cwme.gridy = 1;
        gblwme.setConstraints(panel2, cwme);
        panel.add(panel2);
        
        GridBagConstraints cc = new GridBagConstraints();    //   panel2 做為 gridlayout
        GridBagLayout gb = new GridBagLayout();       
        // The control panel is a grid of three rows and four columns; the middle row fills only
        // columns 1 and 3.
        panel2.setLayout(gb);
        cc.fill=GridBagConstraints.HORIZONTAL;
        cc.insets= new Insets(2,2,2,2);
 
        cc.gridy=0;
        cc.gridx=0;
        gb.setConstraints(lab1,cc);
        panel2.add(lab1); 

        cc.gridx=1;
        gb.setConstraints(refractionIndexScrollbar,cc);
        panel2.add(refractionIndexScrollbar); 
        
        cc.gridx=2;
        gb.setConstraints(lab2,cc);
        panel2.add(lab2); 
 
        cc.gridx=3;
        gb.setConstraints(thicknessScrollbar,cc);
        panel2.add(thicknessScrollbar);

        cc.gridy=1;
        cc.gridx=1;
        gb.setConstraints(auto,cc);
        panel2.add(auto); 

        cc.gridx=3;
        cc.gridwidth=1;
        gb.setConstraints(rim,cc);
        panel2.add(rim);
        
        cc.gridy=2;
        cc.gridx=0;
        gb.setConstraints(lab4,cc);
        panel2.add(lab4);   
 
        cc.gridx=1;
        gb.setConstraints(lens,cc);
        panel2.add(lens);
        
        cc.gridx = 2;
        gb.setConstraints(lab3, cc);
        panel2.add(lab3);
        
        cc.gridx = 3;
        gb.setConstraints(pic, cc);
        panel2.add(pic);
        
        // Listener and action
        c.addMouseListener(this);  // ADD MOUSE ACTION
        c.addMouseMotionListener(this);
        lens.addActionListener(new lensControl());
        pic.addActionListener(new picControl());
        rim.addActionListener(new rimControl());
        auto.addActionListener(new autoControl());
        refractionIndexScrollbar.addAdjustmentListener(new nControl());
        thicknessScrollbar.addAdjustmentListener(new hControl());
        // Auto starts checked, so the thread starts at once: about every 50 ms it passes 176 +
        // 76·cos(t + phase) to determine_n. The phase makes the sweep start from the current n,
        // which is 1.00 at r = 100, and it then swings r between 100 and 252.
        flick.start();
    } //  end lensC_App constructor
    
    void randomPick(){  //  隨機選一位置
     Lxy[0][0]=  80; Lxy[0][1]=150;
     Lxy[1][0]= 160; Lxy[1][1]=160;
     Lxy[2][0]=  75; Lxy[2][1]=110;
     Lxy[3][0]= 136; Lxy[3][1]=145;
     Lxy[4][0]=  72; Lxy[4][1]=201;
     Lxy[5][0]=  90; Lxy[5][1]= 74;
     Lxy[6][0]=  75; Lxy[6][1]= 10;
     Lxy[7][0]=  68; Lxy[7][1]=190;
     Lxy[8][0]= 121; Lxy[8][1]=134;
     // Math.random() is below 1, so the product is below 9 and the cast gives 0 to 8 with equal
     // chance.
     int ss=(int) (Math.random()*9); //  9 張圖共各佔1/9, 最大值 =8.99
     pic.setSelectedIndex(ss);
     selectPic=ss;
     squareX=Lxy[ss][0];
     squareY=Lxy[ss][1];
    }
    
    void determine_n(int r){  //  將 n 設定為 r/100
     // setValue notifies nControl during this call whenever the value changes, and nControl reads
     // n back from the bar. The two lines below then set n from r itself and rewrite the label in
     // the spaced format.
     refractionIndexScrollbar.setValue(r);
     n = r / 100.0;  
     N = 1 / n;
     lab1.setText("n = " + String.valueOf(n)); 
    }
    
    class nControl implements AdjustmentListener{
     public void adjustmentValueChanged(AdjustmentEvent e){
      n = refractionIndexScrollbar.getValue() / 100.0; 
      N = 1 / n;
      lab1.setText("n=" + String.valueOf(n));
      c.repaint();
     }
    }
    
    class hControl implements AdjustmentListener{
     public void adjustmentValueChanged(AdjustmentEvent e){
      h = thicknessScrollbar.getValue();
      // Shows h/200 rounded to two places: h = 45 gives round(22.5) = 23, shown as 0.23.
      lab2.setText("h : D = " + String.valueOf(Math.round(h/2.0)/100.0));  
      c.repaint();
     }//  end of adjustmentValueChanged
    }// end of hControl
    
    class picControl implements ActionListener{
    public void actionPerformed(ActionEvent e){
      for (int i=0;i<9;i++) {
          if (pic.getSelectedIndex()==i) {
                 selectPic=i;
                 squareX=Lxy[i][0];
                 squareY=Lxy[i][1];
          }
      }//          reset picture
        originalPixels();
        c.repaint();
      }// end of actPerform
  } //  end of class picControl inplement ActionListener
   
    /**
     * Each lens choice sets selectLens from 1 to 10, whether the outline is circular (spherical)
     * or not, and a default index used when auto is off.
     */
    class lensControl implements ActionListener{
    public void actionPerformed(ActionEvent e){  // to select lens
        int nn=154;
         // These == tests match because the constructor adds constant string expressions, which
         // Java interns, so each item is the same object as its literal here. An item built at run
         // time would match no branch and leave the earlier selectLens in place.
         if (lens.getSelectedItem()=="\u5713\u7403-\u51f8-\u4e0a"){
             selectLens=1;
             circleLens=true;
         } else if (lens.getSelectedItem()=="\u5713\u7403-\u51f8-\u4e0b"){
               selectLens=2;
               nn=123;
               circleLens=true;
         } else if (lens.getSelectedItem()=="\u5713\u67f1-\u51f8-\u4e0a"){
               selectLens=3;
               circleLens=false;
         } else if (lens.getSelectedItem()=="\u5713\u67f1-\u51f8-\u4e0b"){
               selectLens=4;
               nn=123;
               circleLens=false;
         } else if (lens.getSelectedItem()=="\u5713\u7403-\u51f9-\u4e0a"){
               selectLens=5;
               circleLens=true;
         } else if (lens.getSelectedItem()=="\u5713\u7403-\u51f9-\u4e0b"){
               selectLens=6;
               nn=123;
               circleLens=true;
         } else if (lens.getSelectedItem()=="\u5713\u67f1-\u51f9-\u4e0a"){
               selectLens=7;
               circleLens=false;
         } else if (lens.getSelectedItem()=="\u5713\u67f1-\u51f9-\u4e0b"){
               selectLens=8;
               nn=123;
               circleLens=false; 
         } else if (lens.getSelectedItem() == "\u7a1c\u93e1 - \u4e0a") {
               selectLens = 9;
               nn = 240;
               circleLens = false;
         } else if (lens.getSelectedItem() == "\u7a1c\u93e1 - \u4e0b") {
               selectLens = 10;
               nn = 240;
               circleLens = false;
         }
        if (!auto.isSelected()) {
            // Applies the default only when the automatic sweep is off: 154 gives n = 1.54, 123
            // gives n = 1.23 (N ≈ 0.813), and 240 gives n = 2.40.
            determine_n(nn);
        }  
        if ((selectLens==5)||(selectLens==7)||(selectLens==9)) {
            note=true;
        }else {note=false;}  
        // selectLens is 1-based, while the Lens array is filled from index 0.
        lensType=Lens[selectLens-1];
         c.repaint();
      } // end of actPerform1
    }// end of class lensControl
    
    class rimControl implements ActionListener{
     public void actionPerformed(ActionEvent e){
       showRim=rim.isSelected();
       c.repaint();
      }
    }
    
    class autoControl implements ActionListener{
     public void actionPerformed(ActionEvent e){
       if (auto.isSelected()) {
            flick.start();
       } else {flick.stop();}      
       c.repaint();
      }
    } 
    
    /**
     * Returns the lens height at point (xx, yy) of the 150 by 150 grid, centered on (75, 75),
     * using rr as the squared distance from the center or from the axis.
     */
    double calculateZ(double xx, double yy){
      double rr = 0,   //   rr is r^2
              kk = 0,  //   kk is the radius of the lens surface
              tt = 0.75 * h;  // tt is the lens thickness
        if (circleLens) {
            rr = (xx - 75.0) * (xx - 75.0) + (yy - 75.0) * (yy - 75.0);// rr is r^2, only applies to circular lens
        }
        if (selectLens==3 || selectLens==4 ||selectLens==7 ||selectLens==8) {
            rr = (xx - 75.0) * (xx - 75.0);  // rr is r^2, only applies to cylindrical lens
        }
        if (selectLens <=8) {
            // The radius of a spherical cap whose sag over half-width 75 equals tt: for h = 60, tt
            // = 45 and kk = (5625 + 2025) / 90 = 85, and 85 − √(85² − 75²) = 45.
            kk = (75.0 * 75.0 + tt * tt) / 2 / tt;
        }
        if (selectLens==1 ||selectLens==3 ||selectLens==6 ||selectLens==8) {  //  convex on top
            // Height runs from tt at the center to 0 at rr = 75². Where rr exceeds kk², as at the
            // grid corners when kk = 85, the square root gives NaN.
            return  tt - kk  + Math.sqrt(kk*kk - rr);                // and concave on bottom
        } else if (selectLens==2 ||selectLens==4 ||selectLens==5 ||selectLens==7) {
            // The reverse profile: 0 at the center, rising to tt at rr = 75² (85 − 40 = 45 in the
            // example above).
            return  kk - Math.sqrt(kk*kk - rr);  // convex on bottom and concave on top
        }else {  //  稜鏡
            // A plane wedge rising from 0 at xx = 0 to tt at xx = 150.
            return tt*xx/(75*2);  
        }
    }//  end of calculateZ
    
    /**
     * For each pixel it takes the surface normal from neighboring heights, gets the ray deviation
     * from Snell's law, and reads the source pixel shifted by that deviation times the lens
     * height.
     */
    void magnify() { 
      double refrindex,deflect=0;
      double normalx,normaly,normalz,hight;
      double k1,k2,coscrossangle; 
      double xx,yy;
      boolean boundary;
        // Lenses 1, 3, 5, 7 and 9 refract with n; the others use N = 1/n.
        if ((selectLens==1)||(selectLens==3)||(selectLens==5)||(selectLens==7) ||(selectLens==9)) {
            refrindex = n;
        } else  {
            refrindex = N;
        }       
        for (int j=0;j<150;j++) {
         for (int i=0;i<150;i++) {
           boundary=false;  //  true when the ray is totally reflected
           xx=1.0 * i;yy=1.0 * j;
           hight=calculateZ(xx,yy);
           // The normal is the cross product of the grid-cell diagonals; only the height
           // differences enter normalx and normaly.
           normalx=-(calculateZ(xx,yy)-calculateZ(xx+1.0,yy+1.0))*(yy-(yy+1.0))
                          + (yy-  (yy+1.0) )*(calculateZ(xx+1.0,yy)-calculateZ(xx,yy+1.0));
           normaly=-(xx-  (xx+1.0) )*(calculateZ(xx+1.0,yy)-calculateZ(xx,yy+1.0))
             + (calculateZ(xx,yy)-calculateZ(xx+1.0,yy+1.0))*((xx+1.0)-xx);
           // This always evaluates to 2, so the normal is never horizontal.
           normalz=-(yy-(yy+1.0) )*((xx+1.0)-xx)
                                + ((xx)-(xx+1.0))*(yy-(yy+1.0));
           // The squared cosine of the angle between the normal and the viewing axis. NaN heights
           // make it NaN, the test below fails, and the pixel is treated as a boundary.
           coscrossangle = normalz*normalz/(normalx*normalx+normaly*normaly+normalz*normalz);
           // With an index below 1 (N) and a steep surface, no refracted ray exists, and the pixel
           // is flagged instead.
           if ((refrindex*refrindex-1.0+coscrossangle)>0) {  //   Snell's Law
             // k1 is the tangent of the refraction angle and k2 the tangent of the incidence
             // angle; (k2 − k1)/(1 + k2·k1) is the tangent of their difference, the deviation.
             k1=Math.sqrt((1-coscrossangle)/(refrindex*refrindex-1.0+coscrossangle));
             k2=Math.sqrt((1-coscrossangle)/coscrossangle);
             // Dividing by the horizontal length of the normal turns normalx·deflect and
             // normaly·deflect into a unit direction times the deviation. On a flat spot both
             // parts are 0, so the deflect value left over from an earlier pixel is multiplied by
             // zero.
             if (normalx!=0 || normaly!=0) {
               deflect=(k2-k1)/(1+k2*k1)/Math.sqrt(normalx*normalx+normaly*normaly);   //  Hecht P106
             }
           } else {
             boundary=true;
           }
            double dist=5625.0-((75.0-xx)*(75.0-xx)+(75.0-yy)*(75.0-yy));//  dist is positive inside the circular shape
            int fx=squareX;
            int fy=squareY;  
            // Refracted pixels lie inside the lens outline, which is the inscribed circle of
            // radius 75 for spherical lenses and the whole square otherwise; other non-boundary
            // pixels and those outside the circle are copied unshifted.
            if (!boundary && (!circleLens || dist>0 && circleLens)) {
              fx=(int)(squareX-deflect*hight*normalx+xx);  //  hight*deflect=move distance
              fy=(int)(squareY-deflect*hight*normaly+yy);  //  hight*deflect=move distance
            } else if (!boundary || dist<0 && circleLens) {
              fx=(int)(squareX+xx);  //  outside the lens, not magnified
              fy=(int)(squareY+yy);
            }
            // Boundary pixels inside the outline are drawn dark gray, and samples falling outside
            // the picture are drawn white.
            if (boundary && (!(dist<0) || !circleLens)) {
              pixiXY[i][j]=Color.darkGray.getRGB();
            } else if (fx>0 && fx<width && fy>0 && fy<height) {
              pixiXY[i][j]=pixXY[fx][fy];
            } else { 
              pixiXY[i][j]=Color.white.getRGB();
            }
        }            
      }//  end of for j
      // Turns the column-major pixiXY into the row-major array that MemoryImageSource reads with a
      // scan width of 150.
      for (int i=0;i<150;i++) {
        for (int j=0;j<150;j++) { 
            pixi[i+j*150]=pixiXY[i][j];
        }
      } 
      magnifiedpicture = createImage(new MemoryImageSource(150,150, pixi, 0, 150));
    }// end of magnify
    
    void originalPixels(){  // to get color pixels
     width = picture[selectPic].getWidth(this);
     height = picture[selectPic].getHeight(this);
     // pix stores pixels
     pix= new int[width * height]; 
     pixXY= new int[width][height];
     // Grabs the whole picture as packed RGB values, row by row, into pix; the loop below reorders
     // them so that pixXY is indexed [x][y].
     PixelGrabber pg = new PixelGrabber(picture[selectPic], 0, 0, width, height, pix, 0, width);
     try {  pg.grabPixels(); } catch(InterruptedException e) {}
      for (int i=0;i<height;i++){
       for (int j=0;j<width;j++){
       pixXY[j][i]=pix[width*i+j];
       }
      }
    }// end of originalpixels  
    
    public void mousePressed(MouseEvent e)  //   mouse pressed 時,記下 x,y 及 x0,y0
    {
      // A drag starts only when the press falls strictly inside the current square.
      if ((  (e.getX()>squareX)&&(e.getX()<squareX+150))
        &&  ((e.getY()>squareY)&&(e.getY()<squareY+150))) {  
          frameMove=true;
          ixx=e.getX();  //  before moving
          iyy=e.getY();
          ix=squareX;
          iy=squareY;
       }
       // Exact equality means only the right button with no modifier keys hides the magnified view
       // until release.
       if (e.getModifiersEx()==InputEvent.BUTTON3_DOWN_MASK) showMagnify=false;
       c.repaint();
    }  
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) {  }
    public void mouseClicked(MouseEvent e) {  }
    public void mouseReleased(MouseEvent e) { //    mouse 放開時, 清除 x,y 與 x0,y0    
      frameMove=false;
      showMagnify=true;  
      c.repaint();
    }
    public void mouseDragged(MouseEvent e) {    //   按mouse滑動時,記下目前x,y
      if (frameMove)  {    
        // The square moves by the mouse displacement since the press: with the square at 100, a
        // press at 130 and a drag to 150, squareX becomes 120.
        squareX=ix+e.getX()-ixx;//   to move square
        squareY=iy+e.getY()-iyy;//   to move square
      c.repaint();
      }
    }
    public void mouseMoved(MouseEvent e) {
    }

  }//end of class lensC_App

