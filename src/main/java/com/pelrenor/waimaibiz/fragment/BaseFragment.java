/*
 * Parent class of AdvanceOrderFragment; adds nothing to Fragment.
 */
package com.pelrenor.waimaibiz.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
