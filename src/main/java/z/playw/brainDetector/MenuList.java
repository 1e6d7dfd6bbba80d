package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;

/**
 * The menus' list: which rows show in its area, which one is selected, and up/down moving the
 * selection, with wrap-around, repeated while the key is held.
 */
public final class MenuList {
    /** Time a held up/down key waits before it repeats, and then between repeats. */
    static final long REPEAT_DELAY = 400L;
    static final long REPEAT_TIME = 120L;

    public static int areaX;
    public static int areaY;
    public static int areaWidth;
    public static int areaHeight;
    public static int headerHeight;
    /** Height of each row's text; a row takes that plus the spacing. */
    public static int[] itemHeights = new int[0];

    public int listType;
    public int selected;
    /** Index of the first row shown. */
    public int scrollPos;
    public int firstVisible;
    public int lastVisible;
    public boolean selectionShown;
    int spacing;
    int repeatStep = 0;
    long repeatTime;

    public final void setup(int listType, int[] bounds, int[] heights, int spacing, boolean selectionShown, int headerHeight, int[] unused) {
        this.listType = listType;
        areaX = bounds[0];
        areaY = bounds[1];
        areaWidth = bounds[2];
        areaHeight = bounds[3];
        itemHeights = heights;
        this.spacing = spacing;
        this.selectionShown = selectionShown;
        MenuList.headerHeight = headerHeight;
        this.selected = 0;
        this.scrollPos = 0;
        this.repeatStep = 0;
        this.showSelected();
    }

    public final void restore(int listType, int[] bounds, int count, int itemHeight, int spacing, boolean selectionShown, int headerHeight, int selected, int scrollPos) {
        int[] heights = new int[count];
        for (int index = 0; index < count; ++index) {
            heights[index] = itemHeight;
        }
        this.setup(listType, bounds, heights, spacing, selectionShown, headerHeight, null);
        this.selected = selected;
        this.scrollPos = scrollPos;
        this.showSelected();
    }

    public final void update(long time) {
        if (this.repeatStep != 0 && time >= this.repeatTime) {
            this.move(this.repeatStep);
            this.repeatTime = time + REPEAT_TIME;
        }
    }

    public final void onKey(char key, long time) {
        switch (key) {
            case '\u0005':
            case '2':
                this.repeatStep = -1;
                break;
            case '\u0006':
            case '8':
                this.repeatStep = 1;
                break;
            default:
                return;
        }
        this.move(this.repeatStep);
        this.repeatTime = time + REPEAT_DELAY;
    }

    /** The held key was released. */
    public final void onKeyReleased() {
        this.repeatStep = 0;
    }

    /** Centre of the first row shown. */
    public final int getFirstItemY() {
        return areaY + headerHeight + 3 + this.getItemHeight(this.firstVisible) / 2;
    }

    public final int getItemHeight(int item) {
        return itemHeights[item] + this.spacing;
    }

    /** A bar with the shown part marked, when not all rows fit. */
    public final void drawScrollBar(Graphics graphics) {
        if (this.firstVisible == 0 && this.lastVisible == itemHeights.length - 1) {
            return;
        }
        int top = areaY + headerHeight + 3;
        int height = this.visibleHeight();
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(0xC0C0C0);
        graphics.fillRect(areaX + areaWidth - 4, top, 3, height);
        graphics.setColor(0x404040);
        graphics.fillRect(areaX + areaWidth - 4, top + height * this.firstVisible / itemHeights.length, 3,
            height * (this.lastVisible - this.firstVisible + 1) / itemHeights.length);
    }

    private void move(int step) {
        this.selected = (this.selected + step + itemHeights.length) % itemHeights.length;
        this.showSelected();
    }

    private int visibleHeight() {
        return areaHeight - 24 - headerHeight - 3;
    }

    /** Scrolls so that the selected row is shown, and works out the rows that fit. */
    private void showSelected() {
        if (this.selected < this.scrollPos) {
            this.scrollPos = this.selected;
        }
        while (true) {
            this.firstVisible = this.scrollPos;
            int height = 0;
            this.lastVisible = this.firstVisible;
            while (this.lastVisible + 1 < itemHeights.length && height + this.getItemHeight(this.lastVisible) + this.getItemHeight(this.lastVisible + 1) <= this.visibleHeight()) {
                height += this.getItemHeight(this.lastVisible);
                ++this.lastVisible;
            }
            if (this.selected <= this.lastVisible || this.scrollPos >= this.selected) {
                return;
            }
            ++this.scrollPos;
        }
    }
}
