// Stand-in for the image loader's MD5 disk-cache file-name generator (obfuscated as com.d.a.a.a.b.c_2):
// it is Universal Image Loader 1.8.6's Md5FileNameGenerator under the name the app calls.
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
