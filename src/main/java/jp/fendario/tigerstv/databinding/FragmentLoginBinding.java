/*
 * Gives typed access to the views of the login screen layout by turning one inflated view tree
 * into a single object of final fields. Callers either use an inflate method, which inflates the
 * layout and hands its root to bind, or call bind on a tree they already hold. bind looks up each
 * required child by id in a fixed order and stops at the first absent one, throwing with that id's
 * resource name. The private constructor runs only when every lookup succeeds, so a built instance
 * never holds a null view.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;
import jp.fendario.tigerstv.widgets.NotesViewLayout;

/**
 * Instances come only from bind because the constructor is private, and the fields are final, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to ConstraintLayout, so a tree with another
   * root type fails with a ClassCastException instead of being bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat agreeSwitch;

  @NonNull
  public final FrameLayout agreeSwitchLayout;

  @NonNull
  public final ImageView closeNotesView;

  @NonNull
  public final EditText editId;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final Button login;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so this field and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout loginFragmentMain;

  @NonNull
  public final Button newUser;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView notesHeader;

  @NonNull
  public final NotesViewLayout notesView;

  @NonNull
  public final Button passwordReminder;

  @NonNull
  public final FrameLayout privacyPolicyButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView termRevision;

  @NonNull
  public final FrameLayout termsButton;

  @NonNull
  public final TextView textHint;

  /**
   * Stores the views exactly as bind found them and does no checks of its own; bind has already
   * rejected any null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat agreeSwitch, @NonNull FrameLayout agreeSwitchLayout,
      @NonNull ImageView closeNotesView, @NonNull EditText editId, @NonNull EditText editPassword,
      @NonNull ImageView imageLogo, @NonNull Button login,
      @NonNull ConstraintLayout loginFragmentMain, @NonNull Button newUser,
      @NonNull TextView notes, @NonNull TextView notesHeader, @NonNull NotesViewLayout notesView,
      @NonNull Button passwordReminder, @NonNull FrameLayout privacyPolicyButton,
      @NonNull Button registerButton, @NonNull TextView termRevision,
      @NonNull FrameLayout termsButton, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.agreeSwitch = agreeSwitch;
    this.agreeSwitchLayout = agreeSwitchLayout;
    this.closeNotesView = closeNotesView;
    this.editId = editId;
    this.editPassword = editPassword;
    this.imageLogo = imageLogo;
    this.login = login;
    this.loginFragmentMain = loginFragmentMain;
    this.newUser = newUser;
    this.notes = notes;
    this.notesHeader = notesHeader;
    this.notesView = notesView;
    this.passwordReminder = passwordReminder;
    this.privacyPolicyButton = privacyPolicyButton;
    this.registerButton = registerButton;
    this.termRevision = termRevision;
    this.termsButton = termsButton;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the layout's root gets no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching, so the inflater returns the layout's own root
    // rather than the parent; a given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflating, so a caller passing true must also pass a
      // non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the absent view, which skips
    // the constructor and falls through to the throw below; since the lookups run in field order,
    // only the first missing view is reported.
    missingId: {
      id = R.id.agree_switch;
      // The lookup is generic, so a view with this id but a class other than SwitchCompat fails
      // with a ClassCastException at this assignment rather than returning null.
      SwitchCompat agreeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (agreeSwitch == null) {
        break missingId;
      }

      id = R.id.agree_switch_layout;
      FrameLayout agreeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.close_notes_view;
      ImageView closeNotesView = ViewBindings.findChildViewById(rootView, id);
      if (closeNotesView == null) {
        break missingId;
      }

      id = R.id.edit_id;
      EditText editId = ViewBindings.findChildViewById(rootView, id);
      if (editId == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      ConstraintLayout loginFragmentMain = (ConstraintLayout) rootView;

      id = R.id.new_user;
      Button newUser = ViewBindings.findChildViewById(rootView, id);
      if (newUser == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notes_header;
      TextView notesHeader = ViewBindings.findChildViewById(rootView, id);
      if (notesHeader == null) {
        break missingId;
      }

      id = R.id.notes_view;
      NotesViewLayout notesView = ViewBindings.findChildViewById(rootView, id);
      if (notesView == null) {
        break missingId;
      }

      id = R.id.password_reminder;
      Button passwordReminder = ViewBindings.findChildViewById(rootView, id);
      if (passwordReminder == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button;
      FrameLayout privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.term_revision;
      TextView termRevision = ViewBindings.findChildViewById(rootView, id);
      if (termRevision == null) {
        break missingId;
      }

      id = R.id.terms_button;
      FrameLayout termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, agreeSwitch, agreeSwitchLayout,
          closeNotesView, editId, editPassword, imageLogo, login, loginFragmentMain, newUser, notes,
          notesHeader, notesView, passwordReminder, privacyPolicyButton, registerButton,
          termRevision, termsButton, textHint);
    }
    // For example, if only edit_password is absent, the first five checks pass, id holds
    // R.id.edit_password at the break, and getResourceName yields the package:type/entry form
    // ending in id/edit_password for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
