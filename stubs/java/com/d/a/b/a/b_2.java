// Stand-in for the image loader's failure reason (obfuscated as com.d.a.b.a.b_2):
// it is Universal Image Loader 1.8.6's FailReason under the name the app's listeners take.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {

	public b_2(FailReason reason) {
		super(reason.getType(), reason.getCause());
	}
}
