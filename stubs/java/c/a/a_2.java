// Stand-in for the obfuscated disk LRU cache (c.a.a_2, with its editor a_3 and snapshot c_2):
// hands on to com.jakewharton:disklrucache 2.0.2.
package c.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class a_2 {

	private final DiskLruCache cache;

	private a_2(DiskLruCache cache) {
		this.cache = cache;
	}

	/** Opens (or creates) the cache in the directory. */
	public static a_2 a(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		return new a_2(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
	}

	/** The stored entry, or null when there is none. */
	public c_2 a(String key) throws IOException {
		DiskLruCache.Snapshot snapshot = cache.get(key);
		return snapshot == null ? null : new c_2(snapshot);
	}

	/** An editor for the entry, or null while another edit of it is open. */
	public a_3 b(String key) throws IOException {
		DiskLruCache.Editor editor = cache.edit(key);
		return editor == null ? null : new a_3(editor);
	}

	/** Removes the entry; true when there was one. */
	public boolean c(String key) throws IOException {
		return cache.remove(key);
	}

	/** Writes the journal to disk. */
	public void e() throws IOException {
		cache.flush();
	}

	public static final class a_3 {

		private final DiskLruCache.Editor editor;

		a_3(DiskLruCache.Editor editor) {
			this.editor = editor;
		}

		/** Stream that writes value number index. */
		public OutputStream c(int index) throws IOException {
			return editor.newOutputStream(index);
		}

		/** Commits the written values. */
		public void a() throws IOException {
			editor.commit();
		}

		/** Drops the written values. */
		public void b() throws IOException {
			editor.abort();
		}
	}

	public static final class c_2 {

		private final DiskLruCache.Snapshot snapshot;

		c_2(DiskLruCache.Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		/** Stream that reads value number index. */
		public InputStream a(int index) {
			return snapshot.getInputStream(index);
		}
	}
}
