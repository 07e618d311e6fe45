package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

/**
 * Binding for the TV notice page: the notice text and the text shown when there is none, inside a
 * ScrollView root.
 */
public final class FragmentBNoticeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textNoNotice;

  @NonNull
  public final TextView textNoticeBody;

  private FragmentBNoticeBinding(@NonNull ScrollView rootView, @NonNull TextView textNoNotice,
      @NonNull TextView textNoticeBody) {
    this.rootView = rootView;
    this.textNoNotice = textNoNotice;
    this.textNoticeBody = textNoticeBody;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; the parent only gives layout params.
    View root = inflater.inflate(R.layout.fragment_b_notice, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBNoticeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and throws with its resource name.
    int id;
    missingId: {
      id = R.id.text_no_notice;
      TextView textNoNotice = ViewBindings.findChildViewById(rootView, id);
      if (textNoNotice == null) {
        break missingId;
      }

      id = R.id.text_notice_body;
      TextView textNoticeBody = ViewBindings.findChildViewById(rootView, id);
      if (textNoticeBody == null) {
        break missingId;
      }

      return new FragmentBNoticeBinding((ScrollView) rootView, textNoNotice, textNoticeBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
