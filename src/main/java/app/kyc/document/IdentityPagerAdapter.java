package app.kyc.document;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * Always reports 2, and the fragment map starts empty.
 */
public class IdentityPagerAdapter extends l.p.c.d0 {

    public IdentityPagerAdapter(final l.p.c.y_2 fm) {
        super(fm);
    }

    public HashMap<String, Fragment> fragments = new HashMap<>();

    @Override
    public int c() {
        return 2;
    }
}
