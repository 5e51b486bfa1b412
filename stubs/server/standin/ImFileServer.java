// Part of the stand-in for the app's servers (see ApiServer): the chat's file server at imUpload.
// POST imUpload + "upload.do?act=upload" takes a multipart file under "file", keeps it with a
// thumbnail and answers the thumbnail's name ("<name>_nail.<ext>") as the body, which the app sends
// as the image message; GET imUpload + "upload/" + name serves either file (the app drops "_nail"
// for the full size). Also makes the thumbnails and reads the sizes of uploaded album photos.
package standin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ImFileServer {
    /** Longest side of a thumbnail. */
    static final int NAIL = 200;

    private final Map<String, byte[]> stored = new ConcurrentHashMap<String, byte[]>();

    /** A stored file by the name the upload answered (or its full-size name), or null. */
    public byte[] file(String name) {
        return stored.get(name);
    }

    /** The answer to path (under imUpload), or null for 404. */
    byte[] answer(String path, String contentType, byte[] body) {
        if (path.equals("upload.do")) {
            List<Multipart.Part> parts = Multipart.parse(contentType, body);
            Multipart.Part file = null;
            for (Multipart.Part p : parts == null ? Collections.<Multipart.Part>emptyList() : parts) {
                if ("file".equals(p.name) && p.filename != null && file == null) {
                    file = p;
                }
            }
            if (file == null || file.data.length == 0) {
                return "error".getBytes(StandardCharsets.UTF_8);
            }
            String ext = extension(file.filename);
            String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            byte[] nail = thumbnail(file.data, ext, NAIL);
            stored.put(name + "." + ext, file.data);
            stored.put(name + "_nail." + ext, nail == null ? file.data : nail);
            return (name + "_nail." + ext).getBytes(StandardCharsets.UTF_8);
        }
        return path.startsWith("upload/") ? stored.get(path.substring(7)) : null;
    }

    /** The file name's extension in lower case, "jpg" when it has none. */
    static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 || dot == filename.length() - 1 ? "jpg" : filename.substring(dot + 1).toLowerCase();
    }

    /** {width, height} of an image, or null when it is none ImageIO reads. */
    static int[] size(byte[] image) {
        BufferedImage b = read(image);
        return b == null ? null : new int[] {b.getWidth(), b.getHeight()};
    }

    /** The image scaled down to at most max pixels a side, in the format of ext; null if unreadable. */
    static byte[] thumbnail(byte[] image, String ext, int max) {
        BufferedImage b = read(image);
        if (b == null) {
            return null;
        }
        double f = Math.min(1.0, (double) max / Math.max(b.getWidth(), b.getHeight()));
        int w = Math.max(1, (int) (b.getWidth() * f)), h = Math.max(1, (int) (b.getHeight() * f));
        BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = t.createGraphics();
        g.drawImage(b, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(t, ext.equals("png") ? "png" : "jpg", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    private static BufferedImage read(byte[] image) {
        try {
            return ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException e) {
            return null;
        }
    }
}
