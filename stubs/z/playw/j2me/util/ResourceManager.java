/*
 * Stand-in for ResourceManager of the maker's library z.playw.j2me, which cannot be had.
 * Only the members that the MIDlet calls: files are read from the jar's root and kept in a cache
 * until they are released.
 */
package z.playw.j2me.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ResourceManager {
    private static ResourceManager instance;

    private final Hashtable files = new Hashtable();
    private final Hashtable images = new Hashtable();

    public static final synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    /** The image of a file at the jar's root, made from the cached bytes when there are some. */
    public final synchronized Image loadImage(String name) {
        Image image = (Image) this.images.get(name);
        if (image == null) {
            byte[] data = this.loadData(name);
            if (data == null) {
                return null;
            }
            image = Image.createImage(data, 0, data.length);
            this.images.put(name, image);
        }
        return image;
    }

    /** The bytes of a file at the jar's root, or null when there is no such file. */
    public final synchronized byte[] loadData(String name) {
        byte[] data = (byte[]) this.files.get(name);
        if (data != null) {
            return data;
        }
        InputStream in = this.getClass().getResourceAsStream("/" + name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads the files now and keeps their bytes until they are released. */
    public final synchronized void cacheFiles(String[] names) {
        for (int index = 0; index < names.length; ++index) {
            byte[] data = this.loadData(names[index]);
            if (data != null) {
                this.files.put(names[index], data);
            }
        }
    }

    public final synchronized void releaseFile(String name) {
        this.files.remove(name);
        this.images.remove(name);
    }

    public final synchronized void releaseAll() {
        this.files.clear();
        this.images.clear();
    }
}
