class flickering implements Runnable {
 volatile Thread anime;
 lensC_App frame;
 myCanvas c;
 volatile boolean done=false;
 double phase,tt;
 flickering(lensC_App f, myCanvas a){
  frame=f;
  c = a;
 }
 public void start(){
  if (anime == null ){
   anime = new Thread(this);
   done=false;
   // Makes the first r equal 100n, so n does not jump; n=1.0 gives phase π and r=100.
   phase=Math.acos((frame.n-1.76)/0.76);
   tt=0; 
   anime.start();
  }
 }//end of start
 public void stop(){
 if ((anime != null) ){
   done=true;
   anime = null;
  }
 }//end of stop
 public void run(){
  long starttime,sleeptime;
  // A thread that stop() and a new start() have replaced ends too.
  while (!done && anime==Thread.currentThread()){
   starttime=System.currentTimeMillis();
   try{
    sleeptime=50+starttime-System.currentTimeMillis();
    anime.sleep(Math.max(0,sleeptime));
   }catch (InterruptedException ex){}    
   // r swings from 100 to 252, one full cycle in about 63 ticks of 50 ms.
   int r =(int) (176+76*Math.cos(tt+phase));
   frame.determine_n(r);
   c.repaint();
   tt +=0.1;
 }//end of while
}//end of run
}// end of class flickering
