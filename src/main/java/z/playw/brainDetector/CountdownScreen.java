package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.graphics.Animation;
import z.playw.j2me.util.ResourceManager;

public final class CountdownScreen extends BaseScreen{
    
    Image backgroundImage;
    long startTime;
    boolean counting;
    Animation numberAnimation;
    
    CountdownScreen(BrainCanvas canvas, GameScreen display) {
        super(canvas, display);
        BrainCanvas.hidden = false;
    }

    final void load() {
        this.backgroundImage = ResourceManager.getInstance().loadImage("backgroud2.png");
        this.numberAnimation = new Animation(ResourceManager.getInstance().loadData("number.ajo"), 0,  -1, true);
    }

    final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(this.backgroundImage, 0, 24, 0);
        g.drawImage(BrainCanvas.titleImage, 0, 0, 0);
        g.setColor(0xBFBF76);
        g.fillRect(0, 160, 240, 1);
        BrainCanvas.font.drawStringInBox(g, BrainCanvas.texts[52], 20, 56, 200, 104, Graphics.HCENTER | Graphics.VCENTER);
        if(counting){
            // seconds left of the 3 second countdown
            long currentSeconds = 3L -(System.currentTimeMillis()-startTime) / 1000L;
            if(currentSeconds >= 0L){
                if(currentSeconds >= 1L && currentSeconds <= 3L){
                    this.numberAnimation.draw(g, 3-(int)currentSeconds, 0L, 120, 240, 0, false);
                }
            }
            else
                this.gameScreen.setState(4);
        }
        BrainCanvas.drawBottomBar(g, BrainCanvas.texts[30], null);
    }

    final void update(long time, int delta) {
        if(BrainCanvas.hidden){
            InputDialog.showDialog(0, 3, BrainCanvas.texts[98].toCharArray(), "".toCharArray(), BrainCanvas.font, this.canvas, 1);
            BrainCanvas.hidden = false;
        }
    }
    final void unload() {
        this.backgroundImage = null;
        this.numberAnimation = null;
    }
    
    final void handleKey(char keyCode) {
        switch (keyCode) {
            case '\u0000':
            case '\u0002':
            case '5':
                if(!counting){
                    counting = true;
                    startTime = System.currentTimeMillis();
                }
                break;
            case '\u0003':
            case '4':
                System.out.println("IZQUIERDA");
                break;
            case '\u0004':
            case '6':
                System.out.println("DERECHA");
                break;
            case '\u0005':
            case '2':
                System.out.println("ARRIBA");
                break;
            case '\u0006':
            case '8':
                System.out.println("ABAJO");
                break;
        }
    }

    
    final void handleText(String text) {
    }
}
