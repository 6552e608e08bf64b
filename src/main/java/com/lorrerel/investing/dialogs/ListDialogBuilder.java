/*
 * Builds and shows a list dialog. A caller sets titles, items, optional subtitles, icons and
 * callbacks through the setters inside the constructor's init block, and show then inflates a
 * dialog around a RecyclerView and hands copies of that state to the inner adapter. The adapter
 * binds one row per item, highlights the row equal to the selected value and greys out disabled
 * items; when an edit callback is set, it lets a row switch into an inline rename editor. Row taps
 * come back as positions to anonymous callbacks in show, which map them to the builder's items and
 * call onSelect, onTitleSelect, the info handler or the edit handler. Cancelling the dialog runs
 * onCancel.
 */
package com.lorrerel.investing.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lorrerel.binding.DialogItemBinding;
import com.lorrerel.binding.ListDialogBinding;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.ExcludingDividerDecoration;
import com.lorrerel.view.customViews.dialogs.PopupDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Titles, items, subtitles and icons are parallel lists indexed by row. Titles must hold at least
 * as many entries as items, because each bound row reads titles.get(position). Subtitles and icons
 * may be shorter; a missing entry just hides its view.
 */
public final class ListDialogBuilder<T> implements PopupDialog {

  /**
   * Info-button handler; when it is null, no row shows the info button, because show derives
   * showInfo from whether this is set.
   */
  private Function1<? super T, Unit> onItemClick;

  private List<String> titles = new ArrayList<>();

  private List<String> subTitles = new ArrayList<>();

  private List<? extends T> items = new ArrayList<>();

  private List<? extends Drawable> icons = new ArrayList<>();

  /**
   * Rows whose item is in this list are drawn at half opacity and ignore row, info, modify and
   * confirm taps.
   */
  private List<? extends T> disabledItems = new ArrayList<>();

  /**
   * Items listed here stay selectable but never show the modify button.
   */
  private List<? extends T> disabledItemsForEdit = new ArrayList<>();

  /**
   * Applied as a length filter on the rename field; the default Integer.MAX_VALUE sets no
   * practical cap.
   */
  private int maxTitleLength = Integer.MAX_VALUE;

  /**
   * The row whose item equals this value, via Intrinsics.areEqual, gets the highlighted background
   * when bound.
   */
  private T selected;

  /**
   * Rename handler; being non-null is also what makes every row editable.
   */
  private Function2<? super T, ? super String, Unit> onEdit;

  /**
   * Defaults to a shared no-op, so it can be invoked without a null check; onTitleSelect and
   * onCancel below follow the same pattern.
   */
  private Function1<? super T, Unit> onSelect = EmptyConsumer.INSTANCE;

  private Function1<? super String, Unit> onTitleSelect = EmptyStringConsumer.INSTANCE;

  private Function0<Unit> onCancel = EmptyAction.INSTANCE;

  /**
   * Assigned by show and read by dismiss and isShowing; until the first show it is null, so
   * dismiss does nothing and isShowing returns false.
   */
  private Dialog dialog;

  private ListDialogBuilder() {
  }

  /**
   * Runs the caller's configuration block at once on the new instance, so every setter called
   * inside it has taken effect before the constructor returns.
   */
  public ListDialogBuilder(Function1<? super ListDialogBuilder<T>, Unit> init) {
    this();
    Intrinsics.checkNotNullParameter(init, "init");
    init.invoke(this);
  }

  /**
   * Like the other list setters, this calls init once, right now, with this builder as the
   * PopupDialog, and stores the returned list; the block is not run again at show time.
   */
  public final ListDialogBuilder<T> setTitles(Function1<? super PopupDialog, ? extends List<String>> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.titles = init.invoke(this);
    return this;
  }

  public final ListDialogBuilder<T> setSubtitles(Function1<? super PopupDialog, ? extends List<String>> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.subTitles = init.invoke(this);
    return this;
  }

  public final ListDialogBuilder<T> setItems(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.items = init.invoke(this);
    return this;
  }

  public final ListDialogBuilder<T> setIcons(Function1<? super PopupDialog, ? extends List<? extends Drawable>> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.icons = init.invoke(this);
    return this;
  }

  /**
   * Stored without being invoked; it is called with a row's item when that row's info button is
   * tapped.
   */
  public final ListDialogBuilder<T> setOnItemClick(Function1<? super T, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.onItemClick = init;
    return this;
  }

  public final ListDialogBuilder<T> setDisabledItemsForEdit(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.disabledItemsForEdit = init.invoke(this);
    return this;
  }

  public final ListDialogBuilder<T> setMaxTitleLength(int init) {
    this.maxTitleLength = init;
    return this;
  }

  public final ListDialogBuilder<T> setSelected(Function1<? super PopupDialog, ? extends T> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.selected = init.invoke(this);
    return this;
  }

  // The names the Kotlin choice lists (InvestingDialogs.createChoiceItem) give the same settings.

  public final ListDialogBuilder<T> itemDefault(Function1<? super PopupDialog, ? extends T> init) {
    return setSelected(init);
  }

  public final ListDialogBuilder<T> itemsTitle(Function1<? super PopupDialog, ? extends List<String>> init) {
    return setTitles(init);
  }

  public final ListDialogBuilder<T> itemsValue(Function1<? super PopupDialog, ? extends List<? extends T>> init) {
    return setItems(init);
  }

  /**
   * Called with the chosen item when a row is tapped, just before the dialog closes.
   */
  public final ListDialogBuilder<T> setOnSelect(Function1<? super T, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.onSelect = init;
    return this;
  }

  /**
   * Called with the item and its committed title after a rename; setting it turns on edit mode for
   * the list.
   */
  public final ListDialogBuilder<T> setOnEdit(Function2<? super T, ? super String, Unit> init) {
    Intrinsics.checkNotNullParameter(init, "init");
    this.onEdit = init;
    return this;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Delegates to the interface's default behaviour; this builder adds nothing of its own on
    // configuration changes.
    PopupDialog.DefaultImpls.onConfigurationChanged(this, newConfig);
  }

  @Override
  public void show(WeakReference<Context> weakContext) {
    Intrinsics.checkNotNullParameter(weakContext, "weakContext");
    // The caller holds the context only weakly; if it has already been collected there is nothing
    // to attach a dialog to, so show returns without doing anything.
    Context context = weakContext.get();
    if (context == null) {
      return;
    }

    final Dialog dialog = new Dialog(context, R.style.InvestingDialogStyle);

    ListDialogBinding listBinding = ListDialogBinding.inflate(dialog.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(listBinding, "inflate(this.layoutInflater)");
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    if (window != null) {
      // Colour int 0 is fully transparent, so only the inflated layout draws a background.
      window.setBackgroundDrawable(new ColorDrawable(0));
    }

    // Android requires window features to be requested before
    // setContentView, so this call must stay above it.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.setContentView(listBinding.getRoot());
    // The layout is not reversed.
    listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    // With no item animator, the notifyDataSetChanged calls made on entering or leaving rename
    // mode redraw rows without change animations.
    listBinding.recyclerView.setItemAnimator(null);
    RecyclerView recyclerView = listBinding.recyclerView;
    // the adapter edits titles in place, so it gets mutable copies
    List<String> titlesCopy = CollectionsKt.toMutableList(this.titles);
    List<String> subTitlesList = CollectionsKt.toMutableList(this.subTitles);
    List<? extends T> items = this.items;
    List<? extends Drawable> icons = this.icons;
    // The flag is captured here, so an info handler set after show does not reveal the button.
    boolean showInfo = this.onItemClick != null;
    T selected = this.selected;
    int maxTitleLength = this.maxTitleLength;
    // Sets give the adapter quick contains checks on every bind and tap; duplicate entries
    // collapse into one.
    Set<T> disabledItemsSet = CollectionsKt.toSet(this.disabledItems);
    Set<T> disabledItemsForEditSet = CollectionsKt.toSet(this.disabledItemsForEdit);
    // Like showInfo, edit mode is fixed at show time by whether an edit handler exists.
    boolean editable = this.onEdit != null;
    recyclerView.setAdapter(new ListAdapter2<T>(titlesCopy, subTitlesList, items, selected, showInfo, icons,
            maxTitleLength, disabledItemsSet, disabledItemsForEditSet, (Function1) (new Function1() {
      // Maps the tapped position to the builder's item and title and notifies both listeners. It
      // then closes the dialog with dismiss rather than cancel, so onCancel is not run for a
      // normal choice.
      public final void onItemChosen(int i) {
        onSelect.invoke(ListDialogBuilder.this.items.get(i));
        onTitleSelect.invoke(ListDialogBuilder.this.titles.get(i));
        dialog.dismiss();
      }

      @Override
      public Object invoke(Object position) {
        this.onItemChosen(((Number) position).intValue());
        return Unit.INSTANCE;
      }
    }), (Function1) (new Function1() {
      public final void onItemClickForward(int i) {
        // Reads the field at tap time, so the current handler is used; the null check covers a
        // handler that was never set.
        Function1<? super T, Unit> infoHandler = ListDialogBuilder.this.onItemClick;
        if (infoHandler != null) {
          infoHandler.invoke(ListDialogBuilder.this.items.get(i));
        }
      }

      @Override
      public Object invoke(Object position) {
        this.onItemClickForward(((Number) position).intValue());
        return Unit.INSTANCE;
      }
    }), editable, (Function2) (new Function2() {
      // Receives the row position and the text the adapter just committed, and forwards them as
      // the builder's item at that position and its new title.
      public final void onEditCommitted(int position, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Function2<? super T, ? super String, Unit> editHandler = ListDialogBuilder.this.onEdit;
        if (editHandler != null) {
          editHandler.invoke(ListDialogBuilder.this.items.get(position), value);
        }
      }

      @Override
      public Object invoke(Object position, Object value) {
        this.onEditCommitted(((Number) position).intValue(), (String) value);
        return Unit.INSTANCE;
      }
    })));

    listBinding.recyclerView.addItemDecoration(new ExcludingDividerDecoration(context
            .getDrawable(R.drawable.divider_list), 0, null, null, null, 30, null));
    // Fires when the user taps outside the dialog, presses back, or dismiss below cancels it, and
    // in each case runs onCancel.
    dialog.setOnCancelListener(it -> onDialogCancel(this, it));
    // Kept so dismiss and isShowing can reach the dialog; a later show replaces the reference with
    // a new dialog.
    this.dialog = dialog;
    if (this.dialog != null) {
      dialog.show();
    }

  }

  @Override
  public void dismiss() {
    // Calls cancel rather than dismiss, so closing the dialog from code also fires the cancel
    // listener and therefore onCancel.
    if (this.dialog != null) {
      this.dialog.cancel();
    }
  }

  @Override
  public boolean isShowing() {
    return this.dialog != null ? this.dialog.isShowing() : false;
  }

  private static final void onDialogCancel(ListDialogBuilder<?> builder, DialogInterface dialog) {
    builder.onCancel.invoke();
  }

  /**
   * Binds rows from the copies passed in by show and holds the rename state in selectedItem, which
   * is the item currently being edited or null. Every change to that state calls
   * notifyDataSetChanged, so all rows rebind and pick up their new mode.
   */
  public final class ListAdapter2<T> extends RecyclerView.Adapter {

    private List<String> titles;
    private List<String> subtitles;
    private List<? extends T> items;
    private T initialSelected;
    private boolean showInfo;
    private List<? extends Drawable> icons;
    private int maxTitleLength;
    private Set<? extends T> disabledItems;
    private Set<? extends T> disabledItemsForEdit;
    private final Function1 onClick;
    private final Function1 onInfoClick;
    private final boolean editable;
    private final Function2 onEdit;
    /**
     * Set by onEditClick and cleared by onConfirmClick. Bind compares it with equals, so every
     * item equal to it shows the editor.
     */
    private T selectedItem;

    public ListAdapter2(List<String> titles, List<String> subtitles, List<? extends T> items, T initialSelected, boolean showInfo,
                        List<? extends Drawable> icons, int maxTitleLength, Set<? extends T> disabledItems,
                        Set<? extends T> disabledItemsForEdit, Function1<? super Integer, Unit> onClick,
                        Function1<? super Integer, Unit> onInfoClick, boolean editable,
                        Function2<? super Integer, ? super String, Unit> onEdit) {
      super();
      Intrinsics.checkNotNullParameter(titles, "titles");
      Intrinsics.checkNotNullParameter(subtitles, "subtitles");
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(icons, "icons");
      Intrinsics.checkNotNullParameter(disabledItems, "disabledItems");
      Intrinsics.checkNotNullParameter(disabledItemsForEdit, "disabledItemsForEdit");
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Intrinsics.checkNotNullParameter(onInfoClick, "onInfoClick");
      Intrinsics.checkNotNullParameter(onEdit, "onEdit");
      this.titles = titles;
      this.subtitles = subtitles;
      this.items = items;
      this.initialSelected = initialSelected;
      this.showInfo = showInfo;
      this.icons = icons;
      this.maxTitleLength = maxTitleLength;
      this.disabledItems = disabledItems;
      this.disabledItemsForEdit = disabledItemsForEdit;
      this.onClick = onClick;
      this.onInfoClick = onInfoClick;
      this.editable = editable;
      this.onEdit = onEdit;
    }

    /**
     * Listeners are attached once per holder and look up getAdapterPosition when clicked, so after
     * recycling they act on the row the holder now shows.
     */
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");

      DialogItemBinding itemBinding = DialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
      final ItemViewHolder vh = new ItemViewHolder(itemBinding);

      vh.getBinding().getRoot().setOnClickListener(view -> onItemClick(vh, view));
      vh.getBinding().imgModify.setOnClickListener(view -> onEditClick(vh, view));
      vh.getBinding().imgOK.setOnClickListener(view -> onConfirmClick(vh, view));
      vh.getBinding().btnInfo.setOnClickListener(view -> onInfoClick(vh, view));

      return vh;
    }

    /**
     * Commits a rename. A blank entry falls back to the title currently shown: typing three spaces
     * over "Savings" keeps "Savings". The title is written into the adapter's titles copy so later
     * binds show it, and selectedItem is cleared so the rebind returns every row to view mode.
     */
    private void onConfirmClick(ItemViewHolder holder, View it) {
      if (!disabledItems.contains(items.get(holder.getAdapterPosition()))) {
        selectedItem = null;
        String title = holder.getBinding().edTitle.getText().toString();
        String lastTitle = holder.getBinding().txtTitle.getText().toString();
        CharSequence titleText = (CharSequence) title;
        boolean blank = titleText.length() == 0 ? true : StringsKt.isBlank(titleText);
        // an empty or blank entry keeps the previous title
        if (blank) {
          title = lastTitle;
        }
        titles.set(holder.getAdapterPosition(), title);
        holder.getBinding().txtTitle.setText((CharSequence) title);
        holder.getBinding().edTitle.setText((CharSequence) title);
        EditText titleEdit = holder.getBinding().edTitle;
        Intrinsics.checkNotNullExpressionValue(titleEdit, "binding.edTitle");
        ViewExtensions.hideKeyboard((View) titleEdit);
        Function2 editHandler = onEdit;
        if (editHandler != null) {
          // The edit field was just set to the committed title, so this forwards the stored text,
          // never the blank input.
          editHandler.invoke(holder.getAdapterPosition(), holder.getBinding().edTitle.getText().toString());
        }
        notifyDataSetChanged();
      }
    }

    private void onEditClick(ItemViewHolder holder, View it) {
      if (!disabledItems.contains(items.get(holder.getAdapterPosition()))) {
        // Only one row is edited at a time. Tapping modify on another row moves the editor there,
        // and the old row's rebind resets its field to the stored title, dropping any unconfirmed
        // text.
        selectedItem = items.get(holder.getAdapterPosition());
        notifyDataSetChanged();
      }
    }

    private void onItemClick(ItemViewHolder holder, View it) {
      if (!disabledItems.contains(items.get(holder.getAdapterPosition()))) {
        // A disabled row swallows the tap; any other row reports its position to the callback
        // supplied by show.
        onClick.invoke(holder.getAdapterPosition());
      }
    }

    private void onInfoClick(ItemViewHolder holder, View it) {
      if (!disabledItems.contains(items.get(holder.getAdapterPosition()))) {
        onInfoClick.invoke(holder.getAdapterPosition());
      }
    }

    public void bindHolder(ItemViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.bind(position);
    }

    @Override
    public int getItemCount() {
      // The row count comes from items alone; titles, and any subtitles and icons, are read at the
      // same indexes.
      return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only returns ItemViewHolder instances.
      this.bindHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return this.createHolder(parent, viewType);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
      private final DialogItemBinding binding;

      public ItemViewHolder(DialogItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
      }

      public final DialogItemBinding getBinding() {
        return this.binding;
      }

      /**
       * Each property bind changes is set in both states, including alpha, visibility, colours,
       * tints and the container id. A recycled holder therefore never keeps styling left over from
       * a previous row.
       */
      public final void bind(int position) {
        T item = items.get(position);
        if (disabledItems.contains(item)) {
          binding.getRoot().setAlpha(0.5F);
        } else {
          binding.getRoot().setAlpha(1.0F);
        }
        ImageView iconView = binding.imgIcon;
        Intrinsics.checkNotNullExpressionValue(iconView, "binding.imgIcon");
        // Hidden first and shown again only when an icon exists at this position, so a short or
        // empty icon list leaves the remaining rows without icons.
        iconView.setVisibility(View.GONE);

        ImageView infoButton = binding.btnInfo;
        Intrinsics.checkNotNullExpressionValue(infoButton, "binding.btnInfo");
        infoButton.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        Drawable icon = CollectionsKt.getOrNull(icons, position);
        if (icon != null) {
          ImageView shownIconView = this.binding.imgIcon;
          Intrinsics.checkNotNullExpressionValue(shownIconView, "binding.imgIcon");
          shownIconView.setVisibility(View.VISIBLE);
          this.binding.imgIcon.setImageDrawable(icon);
        }

        this.binding.edTitle.setText((CharSequence) titles.get(position));
        // A fresh filter is set on each bind, so a recycled row always carries the current maximum
        // length.
        this.binding.edTitle.setFilters((InputFilter[]) (new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxTitleLength)}));
        this.binding.txtTitle.setText((CharSequence) titles.get(position));
        InvestingTextView subtitleView = this.binding.txtSubtitle;
        Intrinsics.checkNotNullExpressionValue(subtitleView, "binding.txtSubtitle");
        // This visibility stands only when the list is not editable; both editable branches below
        // set it again.
        subtitleView.setVisibility(CollectionsKt.getOrNull(subtitles, position) != null ? View.VISIBLE : View.GONE);
        String subtitle = CollectionsKt.getOrNull(subtitles, position);
        this.binding.txtSubtitle.setText((CharSequence) (subtitle == null ? "" : subtitle));
        EditText titleEdit = this.binding.edTitle;
        Intrinsics.checkNotNullExpressionValue(titleEdit, "binding.edTitle");
        titleEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        Button okButton = this.binding.imgOK;
        Intrinsics.checkNotNullExpressionValue(okButton, "binding.imgOK");
        okButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        ImageButton modifyButton = this.binding.imgModify;
        Intrinsics.checkNotNullExpressionValue(modifyButton, "binding.imgModify");
        modifyButton.setVisibility(editable && !disabledItemsForEdit.contains(item) ? View.VISIBLE : View.GONE);

        // the item being renamed shows the editor instead of its title
        if (Intrinsics.areEqual(selectedItem, item) && editable) {
          ImageButton editModify = this.binding.imgModify;
          Intrinsics.checkNotNullExpressionValue(editModify, "binding.imgModify");
          editModify.setVisibility(View.GONE);
          EditText editTitle = this.binding.edTitle;
          Intrinsics.checkNotNullExpressionValue(editTitle, "binding.edTitle");
          editTitle.setVisibility(View.VISIBLE);
          InvestingTextView editTitleText = this.binding.txtTitle;
          Intrinsics.checkNotNullExpressionValue(editTitleText, "binding.txtTitle");
          // INVISIBLE rather than GONE keeps the title's space in the layout while the editor is
          // shown.
          editTitleText.setVisibility(View.INVISIBLE);
          InvestingTextView editSubtitle = this.binding.txtSubtitle;
          Intrinsics.checkNotNullExpressionValue(editSubtitle, "binding.txtSubtitle");
          editSubtitle.setVisibility(View.GONE);
          Button editOk = this.binding.imgOK;
          Intrinsics.checkNotNullExpressionValue(editOk, "binding.imgOK");
          editOk.setVisibility(View.VISIBLE);
          // The text is preselected so typing replaces the whole title. focusTitle runs 100 ms
          // later, after this bind, to raise the keyboard and select the text again.
          this.binding.edTitle.selectAll();
          this.binding.edTitle.postDelayed(() -> focusTitle(), 100L);
        } else if (!Intrinsics.areEqual(selectedItem, item) && editable) {
          Button viewOk = this.binding.imgOK;
          Intrinsics.checkNotNullExpressionValue(viewOk, "binding.imgOK");
          viewOk.setVisibility(View.GONE);
          EditText viewTitleEdit = this.binding.edTitle;
          Intrinsics.checkNotNullExpressionValue(viewTitleEdit, "binding.edTitle");
          viewTitleEdit.setVisibility(View.GONE);
          InvestingTextView viewTitle = this.binding.txtTitle;
          Intrinsics.checkNotNullExpressionValue(viewTitle, "binding.txtTitle");
          viewTitle.setVisibility(View.VISIBLE);
          InvestingTextView viewSubtitle = this.binding.txtSubtitle;
          Intrinsics.checkNotNullExpressionValue(viewSubtitle, "binding.txtSubtitle");
          // The subtitle shows only when it exists and differs from the title. With title "Cash",
          // a subtitle "Cash" is hidden, "USD account" is shown and a missing one is hidden.
          viewSubtitle.setVisibility(!Intrinsics.areEqual(titles.get(position), CollectionsKt.getOrNull(subtitles, position))
                  && CollectionsKt.getOrNull(subtitles, position) != null ? View.VISIBLE : View.GONE);
          ImageButton viewModify = this.binding.imgModify;
          Intrinsics.checkNotNullExpressionValue(viewModify, "binding.imgModify");
          viewModify.setVisibility(!disabledItemsForEdit.contains(item) ? View.VISIBLE : View.GONE);
        }

        // Rows whose item differs from the initial selection clear the background and use the
        // active-button colour for text and tints. The matching row gets the opposite: an
        // active-button background with card-background text and tints, and a dimmer subtitle.
        if (!Intrinsics.areEqual(items.get(position), initialSelected)) {
          this.binding.itemContainer.setId(R.id.id_dialog_item);
          this.binding.itemContainer.setBackground(null);
          InvestingTextView titleText = this.binding.txtTitle;
          Context context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          titleText.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_active_button, null, false, 6, null));
          this.binding.txtSubtitle.setTextColor(this.binding.getRoot().getContext().getColor(R.color.investing_color_31));
          EditText editText = this.binding.edTitle;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          editText.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_active_button, null, false, 6, null));
          editText = this.binding.edTitle;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          editText.setHintTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_active_button, null, false, 6, null));
          Button ok = this.binding.imgOK;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          ok.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_active_button, null, false, 6, null));
          ImageView info = this.binding.btnInfo;
          Intrinsics.checkNotNullExpressionValue(info, "binding.btnInfo");
          ContextUtilsKt.setTint(info, this.binding.getRoot().getContext().getColor(R.color.investing_color_31));
          ImageView iconImage = this.binding.imgIcon;
          Intrinsics.checkNotNullExpressionValue(iconImage, "binding.imgIcon");
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          ContextUtilsKt.setTint(iconImage, ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_active_button, null, false, 6, null));
          ImageButton modify = this.binding.imgModify;
          Intrinsics.checkNotNullExpressionValue(modify, "binding.imgModify");
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          ContextUtilsKt.setTint(modify, ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_active_button, null, false, 6, null));
          this.binding.txtSubtitle.setAlpha(1.0F);
        } else {
          this.binding.itemContainer.setId(R.id.id_dialog_item_selected);
          ConstraintLayout container = this.binding.itemContainer;
          Context context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          container.setBackgroundColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_active_button, null, false, 6, null));
          InvestingTextView textView = this.binding.txtTitle;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          textView.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_card_background, null, false, 6, null));
          textView = this.binding.txtSubtitle;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          textView.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_white, null, false, 6, null));
          EditText editText = this.binding.edTitle;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          editText.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_card_background, null, false, 6, null));
          editText = this.binding.edTitle;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          editText.setHintTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_card_background, null, false, 6, null));
          Button ok = this.binding.imgOK;
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          ok.setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_card_background, null, false, 6, null));
          ImageView iconImage = this.binding.imgIcon;
          Intrinsics.checkNotNullExpressionValue(iconImage, "binding.imgIcon");
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          ContextUtilsKt.setTint(iconImage, ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_card_background, null, false, 6, null));
          ImageView info = this.binding.btnInfo;
          Intrinsics.checkNotNullExpressionValue(info, "binding.btnInfo");
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          ContextUtilsKt.setTint(info, ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_card_background, null, false, 6, null));
          ImageButton modify = this.binding.imgModify;
          Intrinsics.checkNotNullExpressionValue(modify, "binding.imgModify");
          context = this.binding.getRoot().getContext();
          Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
          ContextUtilsKt.setTint(modify, ContextUtilsKt.resolveAttributeData(context, R.attr.investing_color_card_background, null, false, 6, null));
          this.binding.txtSubtitle.setAlpha(0.72F);
        }
      }

      /**
       * Shows the soft keyboard for the rename field and reselects its text; it runs from the
       * delayed post in bind.
       */
      private void focusTitle() {
        EditText titleEdit = this.binding.edTitle;
        Intrinsics.checkNotNullExpressionValue(titleEdit, "binding.edTitle");
        ViewExtensions.showKeyboard((View) titleEdit);
        this.binding.edTitle.selectAll();
      }
    }

  }

}
