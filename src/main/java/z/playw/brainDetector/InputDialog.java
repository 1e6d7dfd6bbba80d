package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;

import z.playw.j2me.graphics.BitmapFont;

public final class InputDialog {
    
    public int result = 0;
    public BrainCanvas owner;
    public int mode = 0;
    public int style = 0;
    public BitmapFont font;
    public char[] text  = new char[0];
    public char[] hint = new char[0];
    public StringBuffer input = new StringBuffer();
    public StringBuffer secondInput = new StringBuffer();
    public short[][] lines;
    public int margin = 0;
    public int titleHeight = 0;
    public int width = 0;
    public int height = 0;
    public int top = 0;
    public int bottom = 0;
    public int gap = 0;
    public int padding = 0;
    public int left = 0;
    public int textTop = 0;
    public int textWidth = 0;
    public int textHeight = 0;
    public int optionY = 0;
    public int scrollDirection = -1;
    public boolean scrollable = false;
    public int scrollOffset = 0;
    public int visibleLines = 0;
    public int flags;
    private boolean focusFirst = true;
    private boolean running;

    public InputDialog(int mode, int style, char[] text, char[] hint, BitmapFont font,
            BrainCanvas owner, int options) {
        this.setup(mode, style, text, new char[0], hint, font, owner, options);
    }

    private void setup(int mode, int style, char[] text, char[] text2, char[] hint, BitmapFont font,
            BrainCanvas owner, int options) {
        this.mode = mode;
        this.style = style;
        this.text = text;
        this.hint = hint;
        this.flags = (byte) options;
        this.font = font;
        this.owner = owner;
        this.scrollable = false;

        switch(style) {
            case 0:
                this.margin = 20;
                this.titleHeight = 0;
                break;
            case 1:
            case 2:
                this.margin = 20;
                this.titleHeight = 30;
                break;
            default:
                break;
        }

        this.width = 240 - this.margin * 2;
        this.height = 320 - this.titleHeight - 24;
        this.top = this.titleHeight + 2;
        this.bottom = this.titleHeight + this.height - 2;
        this.padding = 5;
        this.gap = this.padding * 2;
        this.left = this.margin + 2;
        this.textTop = this.top + this.padding + 2;
        this.textWidth = this.width - 4;
        this.textHeight = this.height - 4 - this.padding * 2 - 4;
        this.lines = font.wrapLines(text, this.textWidth);
        int textBlockHeight = this.lines.length * (font.height + font.lineGap) - font.lineGap;
        this.scrollDirection = -1;
        if (textBlockHeight > this.textHeight) {
            this.scrollable = true;
        }

        this.visibleLines = this.textHeight / (font.height + font.lineGap);
        switch(style) {
            case 0:
            case 1:
            default:
                break;
            case 2:
                // center the text block together with the option row
                this.textTop += this.textHeight - textBlockHeight - 16 - 8 >> 1;
                this.optionY = this.textTop + textBlockHeight + 8;
                break;
        }
    }

    public final void paint(Graphics g) {
        this.owner.lastFrameTime = System.currentTimeMillis();
        g.setClip(0, 0, 240, 320);
        switch (this.style) {
            case 0:
                g.setColor(0xFF000000);
                g.fillRect(0, 0, 240, 320);
                if (this.owner.gameBackground != null) {
                    g.drawImage(this.owner.gameBackground, 0, 0, 0);
                    break;
                }
                break;
            case 3:
                g.setColor(0x2E9E61);
                g.fillRect(0, this.textTop + this.textHeight / 2 - 18, 240, 36);
                break;
            default:
                this.owner.drawMenuHeader(g);
                break;
        }

        this.font.setStyle(0);
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                if (this.scrollable) {
                    g.setClip(0, this.textTop, 240, this.textHeight);
                    this.font.drawLines(g, this.text, this.lines, this.left,
                            this.textTop - this.scrollOffset
                            % (this.font.height + this.font.lineGap), this.textWidth,
                            Graphics.HCENTER, this.scrollOffset
                            / (this.font.height + this.font.lineGap), this.visibleLines + 1);
                    g.setClip(0, 0, 240, 320);
                } else {
                    this.font.drawCharsInBox(g, this.text, this.left, this.textTop,
                            this.textWidth, this.textHeight, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            case 3:
                this.font.drawCharsInBox(g, this.text, this.left, this.textTop, this.textWidth, this.textHeight, Graphics.TOP | Graphics.HCENTER);
                g.drawRect(4, this.optionY, 231, 15);
                this.owner.input.text = this.input;
                this.font.drawStringInBox(g, this.owner.input.text.toString(), 4, this.optionY, 232,  16, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 5:
                drawInputs(g);
        }
        
        this.font.setStyle(1);

        if (this.scrollable) {
            g.setColor(0xFFFFFF00);

            // scroll indicators drawn as small triangles above and below the text
            for (int i = 0; i < this.padding; i++) {
                int margin = this.gap - 2 * i;
                int x = 240 - margin >> 1;
                if (this.scrollOffset > 0) {
                    g.drawLine(x, this.top + this.padding - i - 1, x + margin - 1, this.top + this.padding - i - 1);
                }

                if (this.scrollOffset < (this.lines.length - this.visibleLines) * (this.font.height + this.font.lineGap)) {
                    g.drawLine(x, this.bottom - this.padding + i, x + margin - 1, this.bottom - this.padding + i);
                }
            }
        }
        if (style !=3)
            this.owner.drawOptions(g, flags);
    }
    
    public final void drawInputs(Graphics g){
        font.drawCharsInBox(g, this.text, left, this.textTop-53, this.textWidth, this.textHeight, Graphics.TOP | Graphics.HCENTER);
        g.drawRect(4, this.optionY - 53, 231, 15);
        if(focusFirst)
                this.owner.input.text = this.input;
        this.font.drawStringInBox(g, this.input.toString(), 4, this.optionY-53, 232, 16, Graphics.HCENTER | Graphics.VCENTER);
        if(!focusFirst)
            owner.fillDotPattern(g,4, this.optionY-53, 231, 15);
        
        font.drawCharsInBox(g, this.hint, left, this.textTop+53, this.textWidth, this.textHeight, Graphics.TOP | Graphics.HCENTER);
        g.drawRect(4, this.optionY + 53, 231, 15);
        if(!focusFirst)
                this.owner.input.text = this.secondInput;
        
        // the second field is shown masked
        String hidden="";
        for(int i=0; i<secondInput.length();i++)
                hidden+="X";
        this.font.drawStringInBox(g, hidden, 4, this.optionY+53, 232, 16, Graphics.HCENTER | Graphics.VCENTER);
        if(focusFirst)
            owner.fillDotPattern(g,4, this.optionY+53, 231, 15);
    }

    public static final int showDialog(int mode, int style, char[] text,
            char[] hint, BitmapFont font, BrainCanvas owner, int flags) {
        owner.dialog = new InputDialog(mode, style, text, hint, font, owner, flags);
        owner.dialog.runLoop();
        int result = owner.dialog.result;
        owner.dialog = null;
        System.gc();
        return result;
    }


    private void updateFrame() {
        processInput();
        if (scrollable) {
            if (this.scrollDirection == 1) {
                scrollUp();
            } else if (this.scrollDirection == 2) {
                scrollDown();
            }
        }

        switch (this.mode) {
            case 3:
            case 5:
                int minLength;
                
                if(focusFirst) minLength=2;
                else minLength= 4;
                
                if (this.owner.input.text.length() == 0) {
                    flags = 4;
                } else if (this.owner.input.text.length() < minLength) {
                    flags = 8;
                } else if (this.owner.input.text.length() >= minLength) {
                    flags = 9;
                }
        }
    }

    public final void processInput() {
        if (owner.input == null)return;
        
        while (owner.input.hasKey) {
            this.scrollDirection = -1;
            char keyCode = owner.input.nextKey( );
            switch (owner.input.eventType) {
                case 0:
                     switch (keyCode) {
                            case '\u0005':
                            case '2':
                                switch(this.mode){    
                                    case 5:
                                        if(!focusFirst)
                                            focusFirst=true;
                                        break;
                                    default:    
                                        if (scrollable) {
                                            this.scrollDirection = 1;
                                            scrollUp( );
                                        }
                                        break;
                                }
                                
                                            break;
                            case '\u0006':
                            case '8':
                                switch(this.mode){
                                    case 5:
                                        if((flags & 1)==1 && focusFirst){
                                            focusFirst=false;
                                            owner.input.text = new StringBuffer();
                                            
                                        }    
                                        break;
                                    default:
                                        if (scrollable) {
                                            this.scrollDirection = 2;
                                            scrollDown();
                                        }
                                        break;
                                }
                                break;
                            case '\u0001':
                                switch (this.mode) {
                                    case 0:
                                        if ((flags & 4) == 4) {
                                            this.running = false;
                                        }
                                        break;
                                    case 1:
                                        result = 2;
                                        this.running = false;
                                        break;
                                    case 3:
                                        deleteOrCancel(false);
                                        break;
                                    case 5:
                                        deleteOrCancel(true);
                                }
                                break;
                            case '\u0002':
                            case '\u0000':
                            case '5':
                                switch (this.mode) {
                                    case 0:
                                    case 3:
                                        if ((flags & 1) == 1) {
                                            this.running = false;
                                        }
                                        break;
                                    case 1:
                                        result = 1;
                                        this.running = false;
                                        break;
                                    case 2:
                                        break;
                                    case 5:
                                        if((flags & 1) == 1 && focusFirst) {
                                            focusFirst=false;
                                            owner.input.text = new StringBuffer();

                                        }

                                        else if((flags & 1) == 1 && !focusFirst){
                                            this.running = false;
                                        }
                                        break;
                                }
                            break;
                            case '\t':
                                switch (mode) {
                                    case 5:
                                        deleteOrCancel(true);
                                    break;    
                                    case 3:
                                        deleteOrCancel(false);
                                    break;
                                }
                                break;
                        }
                        break;
                case 1:
                    this.scrollDirection = -1;
            }

        }

        owner.input.eventType = -100;

    }
    private void deleteOrCancel(boolean fromInput2)
    {
        if (this.owner.input.text.length() > 0)
        {
            this.owner.input.text.deleteCharAt(this.owner.input.text.length() - 1);
        }
        else
        {
            if(fromInput2){
                if(focusFirst)
                    running=false;
                else
                    focusFirst=true;
            }
            else
                running=false;
        }
    }
    
    public final void scrollDown() {
        this.scrollOffset += 2;
        if (this.scrollOffset >= (this.lines.length - this.visibleLines) * (this.font.height + this.font.lineGap)) {
            this.scrollOffset = (this.lines.length - this.visibleLines) * (this.font.height + this.font.lineGap);
        }
    }

    public final void scrollUp() {
        this.scrollOffset -= 2;
        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }
    }

    private void runLoop() {
        this.owner.input.clear();
        this.owner.frameStart = System.currentTimeMillis();
        this.owner.accumulator = 0;
        this.running = true;
        while (this.running && this.owner.running) {
            this.owner.ticked = false;

            // fixed update step of 81 ms
            this.owner.accumulator = (int) (this.owner.accumulator + owner.frameDelta());
            while (this.owner.accumulator > 81 && this.running) {
                this.owner.ticked = true;
                updateFrame();

                this.owner.accumulator -= 81;
            }

            if (this.owner.ticked) {
                this.owner.repaint();
                this.owner.serviceRepaints();
            }

            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.owner.input.clear();
    }
}
