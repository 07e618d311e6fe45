/*
 * Gives typed access to the views of the fragment_scoreboard_search layout, whose root is a
 * NestedScrollView. inflate builds the view tree and hands it to bind. bind finds eleven required
 * children by ID in a fixed order, wraps the included header in ViewPageHeaderBinding, and throws
 * on the first child that is missing. Because the constructor is private and only bind calls it
 * after every null check, each public field is non-null.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

/**
 * All fields are final, so a binding stays tied to the view tree it was built from; inflating
 * again yields a new binding over new views.
 */
public final class FragmentScoreboardSearchBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonMore;

  /**
   * Declared as a LinearLayout, so this is a container rather than a text field, and none of its
   * children are bound here.
   */
  @NonNull
  public final LinearLayout editQuery;

  @NonNull
  public final ViewPageHeaderBinding header;

  @NonNull
  public final RecyclerView inningList;

  @NonNull
  public final RecyclerView playerList;

  @NonNull
  public final TextView textQueryHolder;

  @NonNull
  public final TextView textRanking;

  @NonNull
  public final TextView textView2;

  /**
   * Separate from textView2: the two IDs differ only by letter case and the digit, and each is
   * looked up and stored independently.
   */
  @NonNull
  public final TextView textview;

  @NonNull
  public final ToggleButton toggleInningList;

  @NonNull
  public final ToggleButton togglePlayerList;

  private FragmentScoreboardSearchBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonMore, @NonNull LinearLayout editQuery, @NonNull ViewPageHeaderBinding header,
      @NonNull RecyclerView inningList, @NonNull RecyclerView playerList,
      @NonNull TextView textQueryHolder, @NonNull TextView textRanking, @NonNull TextView textView2,
      @NonNull TextView textview, @NonNull ToggleButton toggleInningList,
      @NonNull ToggleButton togglePlayerList) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.editQuery = editQuery;
    this.header = header;
    this.inningList = inningList;
    this.playerList = playerList;
    this.textQueryHolder = textQueryHolder;
    this.textRanking = textRanking;
    this.textView2 = textView2;
    this.textview = textview;
    this.toggleInningList = toggleInningList;
    this.togglePlayerList = togglePlayerList;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView; this is the same object bind
   * received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the XML root's layout parameters are not resolved against a container
   * and nothing is attached.
   */
  @NonNull
  public static FragmentScoreboardSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreboardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind casts to
    // NestedScrollView. addView then attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scoreboard_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreboardSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block and skips the return, so control reaches the shared
    // throw with id still set to the ID that failed.
    missingId: {
      id = R.id.button_more;
      Button buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.edit_query;
      LinearLayout editQuery = ViewBindings.findChildViewById(rootView, id);
      if (editQuery == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewPageHeaderBinding binding_header = ViewPageHeaderBinding.bind(header);

      id = R.id.inning_list;
      RecyclerView inningList = ViewBindings.findChildViewById(rootView, id);
      if (inningList == null) {
        break missingId;
      }

      id = R.id.player_list;
      RecyclerView playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }

      id = R.id.text_query_holder;
      TextView textQueryHolder = ViewBindings.findChildViewById(rootView, id);
      if (textQueryHolder == null) {
        break missingId;
      }

      id = R.id.text_ranking;
      TextView textRanking = ViewBindings.findChildViewById(rootView, id);
      if (textRanking == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.toggle_inning_list;
      ToggleButton toggleInningList = ViewBindings.findChildViewById(rootView, id);
      if (toggleInningList == null) {
        break missingId;
      }

      id = R.id.toggle_player_list;
      ToggleButton togglePlayerList = ViewBindings.findChildViewById(rootView, id);
      if (togglePlayerList == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only after all children are found, so a root of
      // another type fails here with ClassCastException.
      return new FragmentScoreboardSearchBinding((NestedScrollView) rootView, buttonMore, editQuery,
          binding_header, inningList, playerList, textQueryHolder, textRanking, textView2, textview,
          toggleInningList, togglePlayerList);
    }
    // For example, if text_ranking is absent, id was last set to R.id.text_ranking, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
