package com.melsanor.ex_xx_demo.view;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GIF解码：read把所有帧解成完整画面（逻辑屏幕大小）的Bitmap，之后用getImage/nextBitmap依次取出
 */
public class GifDecoder {

	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	private int current;

	private InputStream in;
	private int width;
	private int height;
	private int[] globalColors;

	// graphic control of the next image
	private int disposal;
	private boolean transparency;
	private int transparentIndex;
	private int delay;

	/**
	 * Decodes every frame of the stream. A stream that is not a GIF, or breaks off, leaves the
	 * frames decoded so far (none for a non-GIF).
	 */
	public void read(InputStream stream) {
		frames.clear();
		delays.clear();
		current = 0;
		in = new BufferedInputStream(stream);
		try {
			readContents();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	/**
	 * The current frame; the first one until nextBitmap moves on.
	 */
	public Bitmap getImage() {
		return frames.isEmpty() ? null : frames.get(current);
	}

	/**
	 * Moves to the next frame (after the last one back to the first) and returns it.
	 */
	public Bitmap nextBitmap() {
		current = (current + 1) % frames.size();
		return frames.get(current);
	}

	/**
	 * How long frame n shows, in milliseconds. Delays under 20 ms are shown for 100 ms, as
	 * browsers do.
	 */
	public int getDelay(int n) {
		return delays.get(n);
	}

	private void readContents() throws IOException {
		byte[] signature = readBytes(6);
		if (signature[0] != 'G' || signature[1] != 'I' || signature[2] != 'F') {
			return;
		}
		width = readShort();
		height = readShort();
		int packed = readByte();
		readByte(); // background colour index
		readByte(); // pixel aspect ratio
		if ((packed & 0x80) != 0) {
			globalColors = readColorTable(2 << (packed & 7));
		}
		int[] canvas = new int[width * height];
		int[] previous = null;
		int lastDisposal = 0;
		int[] lastRect = null;
		while (true) {
			int block = readByte();
			if (block == 0x21) {
				int label = readByte();
				if (label == 0xF9) {
					readByte(); // block size, 4
					int flags = readByte();
					disposal = (flags & 0x1C) >> 2;
					transparency = (flags & 1) != 0;
					delay = readShort() * 10;
					transparentIndex = readByte();
					readByte(); // block terminator
				} else {
					readBlocks();
				}
			} else if (block == 0x2C) {
				// undo the previous frame as its disposal asks
				if (lastDisposal == 2 && lastRect != null) {
					fill(canvas, lastRect, 0);
				} else if (lastDisposal == 3 && previous != null) {
					canvas = previous;
				}
				previous = disposal == 3 ? canvas.clone() : null;
				lastRect = readImage(canvas);
				lastDisposal = disposal;
				frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
				delays.add(delay < 20 ? 100 : delay);
				disposal = 0;
				transparency = false;
				delay = 0;
			} else {
				// 0x3B trailer, or anything unknown
				return;
			}
		}
	}

	/** Reads one image into canvas and returns its rectangle {x, y, w, h}. */
	private int[] readImage(int[] canvas) throws IOException {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		int[] colors = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalColors;
		boolean interlaced = (packed & 0x40) != 0;
		int minCodeSize = readByte();
		byte[] pixels = decodeLzw(minCodeSize, readBlocks(), iw * ih);
		if (colors == null) {
			return new int[] { ix, iy, iw, ih };
		}
		// interlaced rows come in four passes: every 8th from 0, every 8th from 4, every 4th
		// from 2, every 2nd from 1
		int pass = 0;
		int step = interlaced ? 8 : 1;
		int row = 0;
		for (int i = 0; i < ih; i++) {
			int y = iy + row;
			if (y < height) {
				for (int j = 0; j < iw && ix + j < width; j++) {
					int index = pixels[i * iw + j] & 0xff;
					if (transparency && index == transparentIndex || index >= colors.length) {
						continue;
					}
					canvas[y * width + ix + j] = colors[index];
				}
			}
			row += step;
			while (interlaced && row >= ih && pass < 3) {
				pass++;
				row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
				step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
			}
		}
		return new int[] { ix, iy, iw, ih };
	}

	private byte[] decodeLzw(int minCodeSize, byte[] data, int pixelCount) {
		byte[] pixels = new byte[pixelCount];
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int codeSize = minCodeSize + 1;
		int codeMask = (1 << codeSize) - 1;
		int available = clear + 2;
		int old = -1;
		byte first = 0;
		int bits = 0;
		int datum = 0;
		int pos = 0;
		int out = 0;
		while (out < pixelCount) {
			while (bits < codeSize) {
				if (pos >= data.length) {
					return pixels;
				}
				datum |= (data[pos++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & codeMask;
			datum >>>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				codeMask = (1 << codeSize) - 1;
				available = clear + 2;
				old = -1;
				continue;
			}
			if (code == end || code > available) {
				break;
			}
			if (old == -1) {
				first = suffix[code];
				pixels[out++] = first;
				old = code;
				continue;
			}
			int in = code;
			int top = 0;
			if (code == available) {
				// the code being defined now: the previous string plus its own first byte
				stack[top++] = first;
				code = old;
			}
			while (code > end) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code];
			stack[top++] = first;
			if (available < 4096) {
				prefix[available] = (short) old;
				suffix[available] = first;
				available++;
				if ((available & codeMask) == 0 && available < 4096) {
					codeSize++;
					codeMask = (1 << codeSize) - 1;
				}
			}
			old = in;
			while (top > 0 && out < pixelCount) {
				pixels[out++] = stack[--top];
			}
		}
		return pixels;
	}

	private void fill(int[] canvas, int[] rect, int color) {
		for (int y = rect[1]; y < rect[1] + rect[3] && y < height; y++) {
			int from = y * width + rect[0];
			Arrays.fill(canvas, from, from + Math.min(rect[2], width - rect[0]), color);
		}
	}

	private int[] readColorTable(int size) throws IOException {
		byte[] rgb = readBytes(size * 3);
		int[] colors = new int[size];
		for (int i = 0; i < size; i++) {
			colors[i] = 0xff000000 | (rgb[i * 3] & 0xff) << 16 | (rgb[i * 3 + 1] & 0xff) << 8
					| (rgb[i * 3 + 2] & 0xff);
		}
		return colors;
	}

	/** Reads data sub-blocks up to the empty block and returns their bytes joined. */
	private byte[] readBlocks() throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int size;
		while ((size = readByte()) > 0) {
			data.write(readBytes(size));
		}
		return data.toByteArray();
	}

	private byte[] readBytes(int n) throws IOException {
		byte[] buffer = new byte[n];
		int read = 0;
		while (read < n) {
			int count = in.read(buffer, read, n - read);
			if (count < 0) {
				throw new EOFException();
			}
			read += count;
		}
		return buffer;
	}

	private int readByte() throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	private int readShort() throws IOException {
		return readByte() | readByte() << 8;
	}
}
