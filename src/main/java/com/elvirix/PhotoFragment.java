/*
 * Builds one slider page by inflating an ImageView and handing it to an ImageLoader with the
 * fragment's "photoUrl" argument.
 */
package com.elvirix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvirix.lazy.ImageLoader;

/**
 * One page of the photo slider: the photo at the "photoUrl" argument.
 */
public class PhotoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_photo, container, false);
		// The arguments must hold "photoUrl". The loader returns at once and sets the bitmap later
		// on the UI thread.
		new ImageLoader(getActivity()).DisplayImage(getArguments().getString("photoUrl"), imageView);
		return imageView;
	}
}
