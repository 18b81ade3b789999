package cn.belreren.eds.fragment;

import android.app.Fragment;

/**
 * Base of the home screen's plain (not data-bound) tab fragments; they are framework fragments,
 * swapped by HomeActivity through getFragmentManager.
 */
public abstract class BaseFragment extends Fragment {
}
