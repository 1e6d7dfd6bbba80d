package z.playw.brainDetector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.graphics.BitmapFont;
import z.playw.j2me.util.KeyInput;
import z.playw.j2me.util.ResourceManager;

public final class BrainCanvas extends Canvas {
    public InputDialog dialog = null;
    public static byte screenState = 0;
    public static byte menuMode = 0;

    public static byte keyState = 0;
    public static byte savedKeyState;

    static Image zedImage;
    static Image playerImage;

    public static int imageHeight;
    public static long markTime;
    public static int phase = 0;

    public static int slotLimit = 126;
    public static int soundSetting;

    public static String[] texts;

    public static KeyInput input = new KeyInput("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
    public static BitmapFont font;
    public static Image menuBackground;
    public static Image gameBackground;
    public static Image titleImage;
    public static Image barMainImage;
    public static Image barDownImage;
    public static Image barMainSelectedImage;

    public static GameScreen game = null;

    public static String[] customQuestions;
    public static String fixedScoreText = "";
    public static int savedLevel = -1;
    public static int savedSlot = -1;
    public static boolean hidden = false;
    public static int fixedScore = -1000;
    public static int fixedPicture = -1;
    public static Vector records = new Vector();
    public static int frameCount = 0;
    public static int progress = 0;
    public static boolean loading = false;
    // Menu item ids shown for each menu mode
    public static short[][] menuItems = new short[][] {{1, 15, 5, 16}, {19, 18},
        {4, 3},
        Mid.languageMenu, {21,
        22}, {23, 24}, {7, 8, 9}, new short[0],
        new short[0], new short[0], {28, 29}, {12, 13, 14}, new short[0], new short[0], new short[0]};
    public static byte subState = (byte)0;
    public static short[] currentItems;
    // Up to 10 menu states of 10 bytes each: mode, sub state, selection, scroll position
    public byte[] history = new byte[100];
    public int historyTop = -1;
    public int[] bounds = new int[4];
    public int savedFlag = -1;
    public int savedCount = -1;
    public boolean menuLoaded = false;
    private MenuList menu;
    public boolean gameLoaded = false;
    public int[] scores;
    boolean drawn = false;
    public static long gameTime = 0L;
    boolean showSplash = false;
    public boolean pendingAction = false;
    public int cheatIndex = 0;
    public boolean cheatUnlocked = false;
    public char[] cheatCode = new char[] {
        '9', '7', '1', '0', '3'};
    public static boolean running = false;
    public static boolean ticked = false;
    public static long elapsedTime = 0L;
    public static int accumulator;
    public static long lastFrameTime;
    public static long frameStart;

    public BrainCanvas() {
        this.setFullScreen(true);
        phase = 0;
        keyState = 0;
        screenState = 0;
        menuMode = 0;
        this.savedFlag = -1;
        this.savedCount = -1;
        customQuestions = new String[5];

        for (int index = 0; index < customQuestions.length; ++index) {
            customQuestions[index] = "";
        }

        fixedScoreText = "";
        this.loadSaveData();
    }

    public final void setFullScreen(boolean fullScreen) {
        super.setFullScreenMode(fullScreen);
    }

    public final void refresh() {
        if (loading) {
            this.repaint();
            this.serviceRepaints();
            ++frameCount;
        }

    }

    public final void loadTitle() {
        loading = true;
        progress = 2;
        frameCount = 0;
        this.refresh();
        zedImage = ResourceManager.getInstance().loadImage("zed.png");
        playerImage = ResourceManager.getInstance().loadImage("playerX.png");
        imageHeight = zedImage.getHeight();
        this.refresh();
        loading = false;
    }

    public final void unloadTitle() {
        zedImage = null;
        playerImage = null;
        System.gc();
    }

    public final void loadMenu() {
        loading = true;
        progress = 2;
        frameCount = 0;
        this.refresh();
        String[] files = new String[]{"f1.zif"};
        ResourceManager.getInstance().cacheFiles(files);
        this.refresh();
        font = new BitmapFont(ResourceManager.getInstance().loadData("f1.zif"), 1);
        ResourceManager.getInstance().releaseFile("f1.zif");
        this.refresh();
        titleImage = ResourceManager.getInstance().loadImage("title.png");
        barMainImage = ResourceManager.getInstance().loadImage("bar_main.png");
        barDownImage = ResourceManager.getInstance().loadImage("bar_down.png");
        barMainSelectedImage = ResourceManager.getInstance().loadImage("bar_main_s.png");
        frameCount = progress;
        this.refresh();
        loading = false;
    }

    public final void unloadMenu() {
        font = null;
        System.gc();
    }

    public final void loadMainMenu() {
        if (!this.menuLoaded) {
            loading = true;
            progress = 5;
            frameCount = 0;
            this.refresh();
            String[] files = new String[]{"m_bg.png"};
            ResourceManager.getInstance().cacheFiles(files);
            this.refresh();
            this.refresh();
            menuBackground = ResourceManager.getInstance().loadImage("m_bg.png");
            gameBackground = ResourceManager.getInstance().loadImage("game_bg.png");
            this.menu = new MenuList();
            frameCount = progress;
            this.refresh();
            this.menuLoaded = true;
            loading = false;
        }
    }

    public final void unloadMainMenu(boolean unused) {
        gameBackground = null;
        System.gc();
        this.menuLoaded = false;
    }

    public final void loadGameBackground() {
        if (!this.gameLoaded) {
            loading = true;
            progress = 2;
            frameCount = 0;
            this.refresh();
            menuBackground = ResourceManager.getInstance().loadImage("game_bg.png");
            frameCount = progress;
            this.refresh();
            this.gameLoaded = true;
            loading = false;
        }
    }

    public final void unloadGame(boolean unused) {
        System.gc();
        this.gameLoaded = false;
    }

    public final void setLanguage(int language) {
        Mid.language = language;
        Mid.applyLanguage();
        texts = loadStrings("lang" + Mid.languageCodes[Mid.language] + ".dat");
    }

    public static final String[] loadStrings(String fileName) {
        try {
            byte[] data = ResourceManager.getInstance().loadData(fileName);
            Vector lines = new Vector();
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ByteArrayOutputStream line = new ByteArrayOutputStream();

            int value;
            for(value = in.read(); value != -1; value = in.read()) {
                line.write(value);
                if (value == 10) {
                    lines.addElement(new String(line.toByteArray(), "UTF-8"));
                    line.reset();
                }
            }
            if (line.size() > 0) {
                lines.addElement(new String(line.toByteArray(), "UTF-8"));
            }

            String[] strings = new String[lines.size()];

            for(value = 0; value < lines.size(); ++value) {
                strings[value] = (String)lines.elementAt(value);
                if (strings[value].endsWith("\r\n")) {
                    strings[value] = strings[value].substring(0, strings[value].length() - 2);
                }

                strings[value] = replace(strings[value], "^", "\n");
            }

            return strings;
        } catch (Exception e) {
            return null;
        }
    }

    private void loadSaveData() {
        DataInputStream in = Mid.openRecord("sg_brainDetector");

        try {
            this.savedFlag = in.readByte();
            this.savedCount = in.readInt();
            int length = in.readInt();
            byte[] bytes = new byte[length];
            in.read(bytes);
            fixedScoreText = new String(bytes);
            savedLevel = in.readInt();
            savedSlot = in.readInt();
            fixedPicture = in.readInt();
            fixedScore = in.readInt();
            int count = in.readInt();
            customQuestions = new String[count];

            int index;
            for(index = 0; index < count; ++index) {
                int nameLength = in.readInt();
                byte[] nameBytes = new byte[nameLength];
                in.read(nameBytes);
                customQuestions[index] = new String(nameBytes);
            }

            records = new Vector();
            count = in.readInt();

            for(index = 0; index < count; ++index) {
                length = in.readInt();
                bytes = new byte[in.readInt()];
                in.read(bytes);
                String name = new String(bytes);
                String[] keys = new String[in.readInt()];
                String[] values = new String[keys.length];

                int pair;
                byte[] pairBytes;
                for(pair = 0; pair < keys.length; ++pair) {
                    pairBytes = new byte[in.readInt()];
                    in.read(pairBytes);
                    keys[pair] = new String(pairBytes);
                    pairBytes = new byte[in.readInt()];
                    in.read(pairBytes);
                    values[pair] = new String(pairBytes);
                }

                HistoryEntry entry = new HistoryEntry(name, length, keys, values);
                records.addElement(entry);
            }
        } catch (Exception e) {
            this.savedFlag = -1;
            this.savedCount = 0;
            this.writeSaveData();
        }

    }

    final void writeSaveData() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeByte(this.savedFlag);
            out.writeInt(this.savedCount);
            byte[] bytes = fixedScoreText.getBytes();
            out.writeInt(bytes.length);
            out.write(bytes);
            out.writeInt(savedLevel);
            out.writeInt(savedSlot);
            out.writeInt(fixedPicture);
            out.writeInt(fixedScore);
            out.writeInt(customQuestions.length);

            int index;
            for(index = 0; index < customQuestions.length; ++index) {
                bytes = customQuestions[index].getBytes();
                out.writeInt(bytes.length);
                out.write(bytes);
            }

            out.writeInt(records.size());

            for(index = 0; index < records.size(); ++index) {
                HistoryEntry entry = (HistoryEntry)records.elementAt(index);
                out.writeInt(entry.getAge());
                bytes = entry.getName().getBytes();
                out.writeInt(bytes.length);
                out.write(bytes);
                String[] keys = entry.getQuestions();
                String[] values = entry.getAnswers();
                out.writeInt(keys.length);

                for(int pair = 0; pair < keys.length; ++pair) {
                    bytes = keys[pair].getBytes();
                    out.writeInt(bytes.length);
                    out.write(bytes);
                    bytes = values[pair].getBytes();
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }

            Mid.saveRecord("sg_brainDetector", buffer);
            out.close();
            buffer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void resetSaveData() {
        this.fixedScoreText = "";
        this.savedLevel = -1;
        this.savedSlot = -1;
        this.fixedPicture = -1;
        this.fixedScore = -1000;
        this.customQuestions = new String[5];

        for(int index = 0; index < this.customQuestions.length; ++index) {
            this.customQuestions[index] = "";
        }

        records.removeAllElements();
        this.writeSaveData();
    }

    private void insertScore(int score) {
        this.scores = new int[5];

        try {
            DataInputStream in = Mid.openRecord("sr_brain");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            if (in != null) {
                // Keeps the list sorted, shifting lower scores down
                for(int index = 0; index < this.scores.length; ++index) {
                    this.scores[index] = in.readInt();
                    if (score > this.scores[index]) {
                        int lower = this.scores[index];
                        this.scores[index] = score;
                        score = lower;
                    }

                    out.writeInt(this.scores[index]);
                }

                Mid.saveRecord("sr_brain", buffer);
            }

            out.close();
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void showNotify() {
        hidden = true;
        input.clear();
        if (this.dialog != null) {
            this.dialog.result = -1;
        }

    }

    public final void hideNotify() {
        hidden = true;
        input.clear();
        if (this.dialog != null) {
            this.dialog.result = -1;
        }

    }

    public final void paint(Graphics graphics) {
        int palette;
        // In every state a screen that is not 240 wide gets covered by a message
        if (!running) {
            graphics.setColor(0xFF000000);
            graphics.fillRect(0, 0, 240, 320);
            graphics.setClip(0, 0, Math.max(320, 240), Math.max(320, 240));
            if (this.getWidth() != 240) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 320, 240);

                try {
                    palette = font.getPalette();
                    font.setPalette(0);
                    font.drawStringInBox(graphics, texts[97], 0, 0, 320, 240, Graphics.HCENTER | Graphics.VCENTER);
                    font.setPalette(palette);
                } catch (Exception e) {
                }
            }

        } else {
            if (loading) {
                graphics.setClip(0, 0, Math.max(320, 240), Math.max(320, 240));
                if (this.getWidth() != 240) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 320, 240);

                    try {
                        palette = font.getPalette();
                        font.setPalette(0);
                        font.drawStringInBox(graphics, texts[97], 0, 0, 320, 240, Graphics.HCENTER | Graphics.VCENTER);
                        font.setPalette(palette);
                    } catch (Exception e) {
                    }
                }
            } else if (this.dialog != null) {
                this.dialog.paint(graphics);
                graphics.setClip(0, 0, Math.max(320, 240), Math.max(320, 240));
                if (this.getWidth() != 240) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 320, 240);

                    try {
                        palette = font.getPalette();
                        font.setPalette(0);
                        font.drawStringInBox(graphics, texts[97], 0, 0, 320, 240, Graphics.HCENTER | Graphics.VCENTER);
                        font.setPalette(palette);
                    } catch (Exception e) {
                    }
                }
            } else {
                switch(screenState) {
                    case 0:
                        this.drawSplash(graphics);
                        break;
                    case 1:
                        this.drawMenu(graphics);
                        break;
                    case 2:
                        this.drawGame(graphics);
                }

                graphics.setClip(0, 0, Math.max(320, 240), Math.max(320, 240));
                if (this.getWidth() != 240) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, 320, 240);

                    try {
                        palette = font.getPalette();
                        font.setPalette(0);
                        font.drawStringInBox(graphics, texts[97], 0, 0, 320, 240, Graphics.HCENTER | Graphics.VCENTER);
                        font.setPalette(palette);
                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    public final void drawSplash(Graphics graphics) {
        this.drawn = false;
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        if (this.showSplash) {
            if (playerImage != null) {
                graphics.drawImage(playerImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            }
        } else if (zedImage != null) {
            graphics.drawImage(zedImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        }

        this.drawn = true;
    }

    public final void drawMenu(Graphics graphics) {
        drawMenuHeader(graphics);
        graphics.setClip(0, 0, 240, 320);
        this.drawItems(graphics, this.menu);
    }

    public final void drawRow(Graphics graphics, int item, int y, boolean selected) {
        font.setPalette(1);
        if (menuMode == 3) {
            if (selected) {
                graphics.drawImage(barMainSelectedImage, 120, y, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                graphics.drawImage(barMainImage, 120, y, Graphics.HCENTER | Graphics.VCENTER);
            }

            font.drawString(graphics, Mid.languageNames[currentItems[item]], 120, y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            if (selected) {
                graphics.drawImage(barMainSelectedImage, 120, y, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                graphics.drawImage(barMainImage, 120, y, Graphics.HCENTER | Graphics.VCENTER);
            }

            font.drawString(graphics, texts[currentItems[item]], 120, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public static final void drawMenuHeader(Graphics graphics) {
        graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(titleImage, 0, 0, 0);
        if (menuMode == 3) {
            drawBottomBar(graphics, texts[30], null);
        } else if (5 == menuMode) {
            drawBottomBar(graphics, texts[30], texts[32]);
        } else {
            drawBottomBar(graphics, texts[56], texts[17]);
        }

    }

    public static final void drawBottomBar(Graphics graphics, String left, String right) {
        font.setPalette(1);
        graphics.drawImage(barDownImage, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        if (left != null) {
            font.drawString(graphics, left, 1, 319, Graphics.BOTTOM | Graphics.LEFT);
        }

        if (right != null) {
            font.drawString(graphics, right, 239, 319, Graphics.BOTTOM | Graphics.RIGHT);
        }

    }

    public static final void drawOptions(Graphics graphics, int flags) {
        font.setPalette(1);
        graphics.drawImage(barDownImage, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
        if ((flags & 1) == 1) {
            font.drawString(graphics, texts[30], 1, 319, Graphics.BOTTOM | Graphics.LEFT);
        }

        if ((flags & 2) == 2) {
            font.drawString(graphics, texts[31], 239, 319, Graphics.BOTTOM | Graphics.RIGHT);
        } else if ((flags & 4) == 4) {
            font.drawString(graphics, texts[32], 239, 319, Graphics.BOTTOM | Graphics.RIGHT);
        } else if ((flags & 8) == 8) {
            font.drawString(graphics, texts[33], 239, 319, Graphics.BOTTOM | Graphics.RIGHT);
        }

    }

    private void drawItems(Graphics graphics, MenuList list) {
        int y = list.getFirstItemY();

        for(int item = list.firstVisible; item <= list.lastVisible; ++item) {
            graphics.setClip(MenuList.areaX, MenuList.areaY + MenuList.headerHeight + 3, MenuList.areaWidth, MenuList.areaHeight - 24 - MenuList.headerHeight + 3);
            this.drawItem(graphics, item, y, list.selectionShown && item == list.selected);
            y += list.getItemHeight(item);
        }

        list.drawScrollBar(graphics);
    }

    public final void drawItem(Graphics graphics, int item, int y, boolean selected) {
        switch(this.menu.listType) {
            case 0:
                this.drawRow(graphics, item, y, selected);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                this.drawScore(graphics, item, y);
        }

    }

    public final void drawScore(Graphics graphics, int item, int y) {
        font.drawString(graphics, (item + 1) + ".   " + this.scores[item], 24, y, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0x11111111);
        graphics.drawLine(24, y + MenuList.itemHeights[item] + 2, 216, y + MenuList.itemHeights[item] + 2);
    }

    public final void drawGame(Graphics graphics) {
        game.draw(graphics);
    }

    public static final void fillDotPattern(Graphics graphics, int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
        graphics.setColor(0xFF9B9B9B);
        int py = y;

        for(int row = 0; row < height; ++py) {
            int px = x;

            // Checkerboard: every other pixel, shifted on odd rows
            for(int column = 0; column < width; ++column) {
                switch(row % 2) {
                    case 0:
                        if (column % 2 == 0) {
                            graphics.fillRect(px, py, 1, 1);
                        }

                        ++px;
                        break;
                    default:
                        if (column % 2 == 1) {
                            graphics.fillRect(px, py, 1, 1);
                        }

                        ++px;
                }
            }

            ++row;
        }

        graphics.setColor(0xFF000000);
        graphics.setClip(0, 0, 240, 320);
    }

    public final void tick() {
        gameTime += 81L;
        this.processInput();
        switch(screenState) {
            case 0:
                this.updateIntro();
                break;
            case 1:
                this.updateMenu();
                break;
            case 2:
                if (game != null) {
                    byte flags = 0;
                    game.update(81L, flags);
                }
        }

    }

    public final void delay(int steps) {
        markTime = gameTime;
        phase += steps;
    }

    public final void updateIntro() {
        switch(phase) {
            case 0:
                this.loadTitle();
                this.delay(1);
                break;
            case 1:
                if (this.drawn && gameTime - markTime > 2500L) {
                    this.showSplash = true;
                }

                if (this.drawn && gameTime - markTime > 5000L) {
                    ResourceManager.getInstance().releaseAll();
                    this.delay(1);
                }
                break;
            case 2:
                this.unloadTitle();
                this.loadMenu();
                this.loadMainMenu();
                if (Mid.language != -1) {
                    this.setLanguage(Mid.language);
                    this.setMode((byte)0, (byte)1, 0);
                } else {
                    Mid.language = 0;
                    this.setLanguage(Mid.language);
                    this.setMode((byte)3, (byte)1, 0);
                }

                screenState = 1;
        }

    }

    public final void updateMenu() {
        this.menu.update(gameTime);
    }

    public final void setScreenState(byte state) {
        screenState = state;
    }

    public final void setKeyState(byte state, long time) {
        keyState = state;
    }

    public final void setMode(byte mode, byte state, int listType) {
        if (mode == 0) {
            this.historyTop = -1;
        }

        if (mode != 12 && mode != 13 && mode != 14 && mode != menuMode && (state & 4) == 4) {
            this.pushHistory();
        }

        menuMode = mode;
        subState = state;
        this.updateLayout();
        int count = currentItems.length;
        int height = font.lineHeight;
        int[] heights = new int[count];

        for(int index = 0; index < count; ++index) {
            if (index == 5 && count == 7 && listType == 1) {
                heights[index] = height / 4;
            } else {
                heights[index] = height;
            }
        }

        this.menu.setup(listType, this.bounds, heights, 16, true, 0, null);
    }

    public final void restoreHistory(int listType, boolean reset) {
        if (!reset) {
            int offset = this.historyTop * 10;
            menuMode = this.history[offset];
            ++offset;
            subState = this.history[offset];
            ++offset;
            this.menu.selected = this.readInt(this.history, offset);
            this.menu.scrollPos = this.readInt(this.history, offset + 4);
            --this.historyTop;
            this.updateLayout();
            this.menu.restore(listType, this.bounds, currentItems.length, font.lineHeight, 16, true, 0, this.menu.selected, this.menu.scrollPos);
        } else {
            this.setMode((byte)0, (byte)0, 0);
        }

    }

    public final void updateLayout() {
        switch(menuMode) {
            case 3:
                currentItems = Mid.languageMenu;
                break;
            case 11:
                currentItems = menuItems[menuMode];
                break;
            default:
                currentItems = menuItems[menuMode];
        }

        switch(menuMode) {
            case 0:
                this.bounds[0] = 0;
                this.bounds[1] = 124;
                this.bounds[2] = 240;
                this.bounds[3] = 232;
                break;
            case 3:
                this.bounds[0] = 0;
                this.bounds[1] = 30;
                this.bounds[2] = 240;
                this.bounds[3] = 290;
                break;
            default:
                this.bounds[0] = 0;
                this.bounds[1] = 124;
                this.bounds[2] = 240;
                this.bounds[3] = 232;
        }

    }

    public final void pushHistory() {
        if (this.historyTop < 9) {
            ++this.historyTop;
            int offset = this.historyTop * 10;
            this.history[offset] = menuMode;
            ++offset;
            this.history[offset] = subState;
            ++offset;
            this.writeInt(this.history, offset, this.menu.selected);
            this.writeInt(this.history, offset + 4, this.menu.scrollPos);
        }

    }

    public final void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte)((value & 0xFF000000) >> 24);
        buffer[offset + 1] = (byte)((value & 0xFF0000) >> 16);
        buffer[offset + 2] = (byte)((value & 0xFF00) >> 8);
        buffer[offset + 3] = (byte)(value & 255);
    }

    public final int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
    }

    public final void startGame() {
        this.unloadMainMenu(false);
        this.loadGameBackground();
        this.setScreenState((byte)2);
        this.setKeyState((byte)0, gameTime);
        game = new GameScreen(this);
        game.setState(0);
    }

    public final void openSettings() {
        this.unloadMainMenu(false);
        this.loadGameBackground();
        this.setScreenState((byte)2);
        this.setKeyState((byte)0, gameTime);
        if (game == null) {
            game = new GameScreen(this);
        }

        game.setState(4080);
    }

     public final void keyPressed(int keyCode) {
        input.keyPressed(keyCode);
    }

    public final void keyReleased(int keyCode) {
        input.keyReleased(keyCode);
    }

    public final void pointerPressed(int x, int y) {}

    public final void pointerReleased(int x, int y) {}

    public final void pointerDragged(int x, int y) {}

    public final void processInput() {
        if (input == null) {
            return;
        }

        while(input.hasKey) {
            char key = input.nextKey();
            switch(input.eventType) {
                case 0:
                    this.checkCheat(key);
                    this.dispatchKey(key);
                    input.eventType = -100;
                    break;
                case 1:
                    this.onKeyReleased(key);
                    input.eventType = -100;
            }
        }

    }

    public final void onKeyReleased(char key) {
        switch(screenState) {
            case 1:
                this.menu.onKeyReleased();
            default:
        }
    }

    public final void dispatchKey(char key) {
        switch(screenState) {
            case 0:
                this.skipSplash(key);
                break;
            case 1:
                this.handleKey(key);
                break;
            case 2:
                if (keyState != 1) {
                    this.handleGameKey(key);
                } else {
                    this.handleKey(key);
                }
        }

    }

    public final void skipSplash(char key) {
        phase = 2;
    }

    public final void handleKey(char key) {
        this.menu.onKey(key, gameTime);
        switch(key) {
            case '\u0000':
                if (menuMode != 3 && menuMode != 5) {
                    this.openSettings();
                } else if (this.menu.listType != 1 && this.menu.listType != 3) {
                    this.handleMenuChoice(currentItems[this.menu.selected]);
                }
                break;
            case '\u0001':
                switch(screenState) {
                    case 1:
                        if (menuMode != 3) {
                            if (menuMode != 5) {
                                this.confirmExit();
                            }

                            if (this.historyTop >= 0) {
                                this.restoreHistory(0, this.pendingAction);
                                this.pendingAction = false;
                            }
                        }

                        return;
                    default:
                        return;
                }
            default:
                return;
            case '\u0002':
            case '5':
                if (this.menu.listType != 1 && this.menu.listType != 3) {
                    this.handleMenuChoice(currentItems[this.menu.selected]);
                }
                break;
            case '\u0003':
            case '4':
                break;
            case '\u0004':
            case '6':
                break;
            case '\u0005':
            case '2':
                break;
            case '\u0006':
            case '8':
        }

    }

    public final void handleMenuChoice(int choice) {
        if (menuMode == 3) {
            this.setLanguage(this.menu.selected);
            if (this.historyTop < 0) {
                this.setMode((byte)0, (byte)0, 0);
            } else {
                this.restoreHistory(0, false);
            }
        } else {
            switch(choice) {
                case 1:
                    this.startGame();
                    break;
                case 2:
                    this.setMode((byte)2, (byte)5, 0);
                    break;
                case 3:
                    this.setMode((byte)3, (byte)5, 0);
                    break;
                case 5:
                    this.setMode((byte)5, (byte)5, 0);
                    break;
                case 6:
                    this.setMode((byte)6, (byte)5, 0);
                    break;
                case 9:
                    this.showScores();
                    break;
                case 15:
                    this.openInfoUrl();
                    break;
                case 16:
                    this.showAbout();
                    break;
                case 17:
                    this.confirmExit();
                    break;
                case 18:
                    this.resetRecords();
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                case 25:
                case 26:
                case 27:
                default:
                    break;
                case 23:
                    this.showCredits();
                    break;
                case 24:
                    this.showHelp();
                    break;
                case 28:
                    this.restoreKey();
                    break;
                case 29:
                    this.returnToMainMenu();
            }

        }
    }

    public final void confirmExit() {
        if (InputDialog.showDialog(1, 0, texts[36].toCharArray(), texts[17].toCharArray(), font, this, 3) == 1) {
            running = false;
        } else {
            this.setMode((byte)0, (byte)0, 0);
        }

    }

    public final void openInfoUrl() {
        if (Mid.urlSupported) {
            try {
                if (InputDialog.showDialog(1, 0, texts[34].toCharArray(), texts[15].toCharArray(), font, this, 3) == 1) {
                    this.openPlatformUrl();
                } else {
                    this.setMode((byte)0, (byte)0, 0);
                }
            } catch (Exception e) {
                this.setMode((byte)0, (byte)0, 0);
            }
        } else {
            InputDialog.showDialog(0, 0, replace(texts[35], "$MGINFOURL", Mid.infoUrlLabel).toCharArray(), texts[16].toCharArray(), font, this, 4);
            this.setMode((byte)0, (byte)0, 0);
        }

    }

    public final void resetRecords() {
        this.savedCount = -1;
        this.savedFlag = -1;
        this.startGame();
    }

    public final void showScores() {
        this.insertScore(-1);
        this.setMode((byte)9, (byte)4, 3);
    }

    public final void showAbout() {
        InputDialog.showDialog(0, 0, (texts[92] + "\n" + "V." + Mid.version + "\n\n" + texts[27]).toCharArray(), texts[16].toCharArray(), font, this, 4);
    }

    public final void showHelp() {
        InputDialog.showDialog(0, 0, texts[26].toCharArray(), texts[23].toCharArray(), font, this, 4);
    }

    public final void showCredits() {
        InputDialog.showDialog(0, 0, texts[25].toCharArray(), texts[23].toCharArray(), font, this, 4);
    }

    public final void restoreKey() {
        keyState = savedKeyState;
    }

    public final void returnToMainMenu() {
        this.unloadGame(false);
        this.loadMainMenu();
        screenState = 1;
        this.pendingAction = true;
        game.screen.unload();
        this.setMode((byte)0, (byte)0, 0);
    }

    public final void handleGameKey(char key) {
        if (game != null) {
            game.handleKey(key);
        } else {
            switch(key) {
                case '\u0000':
                case '\u0002':
                case '5':
                    System.out.println("DISPARO");
                    return;
                case '\u0001':
                    savedKeyState = keyState;
                    keyState = 1;
                    this.setMode((byte)10, (byte)1, 0);
                    break;
                case '\u0003':
                case '4':
                    System.out.println("IZQUIERDA");
                    return;
                case '\u0004':
                case '6':
                    System.out.println("DERECHA");
                    return;
                case '\u0005':
                case '2':
                    System.out.println("ARRIBA");
                    return;
                case '\u0006':
                case '8':
                    System.out.println("ABAJO");
            }
        }

    }

    public final void checkCheat(char key) {
        if (!this.cheatUnlocked && Mid.cheatsEnabled) {
            if (key == this.cheatCode[this.cheatIndex]) {
                ++this.cheatIndex;
                if (this.cheatIndex == this.cheatCode.length) {
                    this.cheatUnlocked = true;
                    this.cheatIndex = 0;
                }
            } else {
                this.cheatIndex = 0;
            }

        }
    }

    public final void runLoop() {
        input.clear();
        frameStart = System.currentTimeMillis();
        accumulator = 0;
        running = true;

        while(running) {
            ticked = false;

            // Fixed 81 ms logic steps
            for(accumulator = (int)(accumulator + this.frameDelta()); accumulator >= 81 && running; accumulator -= 81) {
                ticked = true;
                this.tick();
            }

            if (ticked && running) {
                long now = System.currentTimeMillis();
                long elapsed = now - lastFrameTime;
                lastFrameTime = now;
                if (elapsed > 2000L && !hidden) {
                    this.hideNotify();
                    this.showNotify();
                }

                this.repaint();
                this.serviceRepaints();
            }

            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        input.clear();

        try {
            Mid.instance.destroyApp(true);
            Mid.instance.notifyDestroyed();
        } catch (Exception e) {
        }

    }

    final long frameDelta() {
        long now = System.currentTimeMillis();
        long elapsed = now - frameStart;
        frameStart = now;
        elapsedTime += elapsed;
        return elapsed >= 162L ? 162L : elapsed;
    }

    public static final String replace(String text, String search, String replacement) {
        if (text.length() == 0) {
            return text;
        } else {
            int searchLength = search.length();
            if (searchLength == 0) {
                return text;
            } else {
                StringBuffer result = new StringBuffer();

                int index;
                for(index = text.indexOf(search); index != -1; index = text.indexOf(search)) {
                    if (index != 0) {
                        result.append(text.substring(0, index - searchLength + search.length()) + replacement);
                    } else {
                        result.append(replacement);
                    }

                    text = text.substring(index + searchLength);
                }

                result.append(text);
                return result.toString();
            }
        }
    }

    public static final String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;

        int index;
        String part;
        for(index = text.indexOf(separator); index >= 0; index = text.indexOf(separator, start)) {
            if ((part = text.substring(start, index)).equals("")) {
                part = null;
            }

            parts.addElement(part);
            start = index + 1;
        }

        if ((part = text.substring(start, text.length())).equals("")) {
            part = null;
        }

        parts.addElement(part);
        String[] result = new String[parts.size()];

        for(int i = 0; i < result.length; ++i) {
            result[i] = (String)parts.elementAt(i);
        }

        return result;
    }

     final void openPlatformUrl() throws Exception {
        Mid.instance.platformRequest(Mid.infoUrl);
        running = false;
    }
    
}
