/*
 * Keeps the chosen card deck's images and flags and turns them into card views on the game field.
 * The constructor restores the deck name saved under "folderCards" in "app_settings", loads two
 * typefaces and posts AssetDeckLoader to fill the deck lists later. setCurrentDeck and selectDeck
 * save a new name and clear the card views before starting DeckImageLoader or DeckLoadTask;
 * downloadDeck fills the card arrays, suit images and flags from a zip. redrawDeck then calls
 * drawCard for all 52 rank and suit pairs, each composing a face and pairing it with the shared
 * back in one ImageView.
 */
package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;
import com.common.android.lib.util.AssetUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Управляет отрисовкой колоды карт: загрузка, масштабирование, диалоги выбора и кэширование ресурсов.
 */
public final class DeckRenderer {
  // region Поля управления отрисовкой (Android-зависимые)
  MainActivity activity; // общий контекст приложения
  /**
   * Persisted under "folderCards" in "app_settings"; both deck setters write it there, and it is
   * "" when nothing was saved.
   */
  public String currentDeck; // имя текущей колоды
  /**
   * Parallel to cardNames: downloadDeck writes an image and its name at the same index,
   * findCardIndex searches the names and drawCard reads the image at the found index. clearCards
   * sets both back to null.
   */
  Drawable[] cardDrawables = null; // изображения карт
  String[] cardNames = null; // имена карт
  Drawable cardBack = null; // изображение рубашки
  Drawable cardBlank = null; // изображение бланка
  /**
   * Used only together with hasCardMask; when that flag is set, drawCard builds every card with a
   * valid rank from this image instead of a stored face.
   */
  Drawable cardMask = null; // маска для спецколоды
  Drawable suitBubny = null, // масть: буб
          suitChervy = null, // масть: черв
          suitKresti = null, // масть: крест
          suitPiki = null; // масть: пики
  /**
   * Set by downloadDeck from zip entries whose names start with "flag_add_letter",
   * "flag_add_digit" or "card_mask"; drawCard reads them to decide whether to draw rank labels or
   * use the mask.
   */
  boolean hasLetterFlag = false, hasDigitFlag = false, hasCardMask = false; // флаги специальных параметров

  // Списки колод
  String[] premiumDecks = null, freeDecks = null, noveltyDecks = null; // списки колод из assets
  /**
   * Null until AssetDeckLoader has run; isDeckAvailable treats null as not read yet and asks the
   * assets directly.
   */
  List availableFreeDecks = null; // доступные бесплатные колоды в assets

  // Диалог выбора колоды
  DeckDialogFragment dialog; // диалог выбора колоды

  LinearLayout deckLayout = null; // контейнер с элементами колоды
  /**
   * downloadDeck advances it by one for each image entry in the zip, not for "flag_" entries.
   */
  ProgressBar progressBar = null; // индикатор прогресса загрузки

  // Шрифты
  private Typeface allodsFont; // основной шрифт для рангов
  private Typeface gothFont; // дополнительный шрифт для символов
  // endregion

  // region Конструктор DeckRenderer
  DeckRenderer(MainActivity activity) {
    Logger.trace();
    this.activity = activity;

    // Инициализация переменных
    SharedPreferences settings = this.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    this.currentDeck = settings.getString("folderCards", "");
    Logger.debug("currentDeck:" + this.currentDeck);

    // Шрифты
    allodsFont = TypefaceCache.loadTypeface(activity, activity.getText(R.string.font_allods).toString());
    gothFont = TypefaceCache.loadTypeface(activity, activity.getText(R.string.font_goth).toString());
    // A Handler made with no arguments uses the current thread's looper, so the asset listing runs
    // after the constructor has returned; until then premiumDecks, freeDecks, noveltyDecks and
    // availableFreeDecks stay null.
    new Handler().post(new AssetDeckLoader(this));
  }

  /** The deck dialog is gone: the game paused for the settings goes on. */
  final void onDeckDialogClosed() {
    activity.resume();
  }

  void waitForInventory(final String name) {
    // The waiter runs later on the calling thread's looper and sleeps on that same thread between
    // its checks, then hands its result and this deck name to the purchase handler.
    new Handler().post(new InventoryWaiter(this, name));
  }
  // endregion

  // region Методы получения информации об элементах
  /**
	Возвращает имя папки набора карт в зависимости от текущей локали
	@return {string} Имя папки набора карт
	*/
  static String getDeckFolderName() {
    Logger.trace();
    // Locale.toString joins language and country with "_", e.g. "ru_RU" gives "satin_small"; every
    // other locale, including the explicit "en_En" case, gives "standart_small".
    String shortLocale = Locale.getDefault().toString();
    if (shortLocale.equals("en_En")) return "standart_small";
    else if (shortLocale.equals("ru_RU")) return "satin_small";
    return "standart_small";
  }
  // endregion

  // region Диалоги и выбор колоды
  /*###################################################################################### ДИАЛОГ ВЫБОРА КОЛОДЫ ####################################*/
  public final void showFilterDialog(int filter) {
    Logger.verbose("filter:" + filter);
    SharedPreferences settings = activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    // The filter is remembered under "deck_type" before the dialog opens, and is also passed in
    // the dialog's arguments below.
    settings.edit().putInt("deck_type", filter).apply();
    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
    Fragment currentDialog = activity.getFragmentManager().findFragmentByTag("deckDialog");
    // Any dialog still shown under the "deckDialog" tag is removed in the same transaction, so
    // only one deck dialog exists once show commits it.
    if (currentDialog != null) transaction.remove(currentDialog);
    // This first fragment serves only to supply its owner to the one that is actually shown.
    DeckDialogFragment dialogBuilder = new DeckDialogFragment(this);
    Logger.trace();
    DeckDialogFragment newDialog = new DeckDialogFragment(dialogBuilder.owner);
    final Bundle arguments = new Bundle();
    arguments.putInt("filter", filter);
    // Arguments set through setArguments are kept by the fragment manager when the fragment is
    // recreated, unlike constructor parameters.
    newDialog.setArguments(arguments);
    this.dialog = newDialog;
    // DialogFragment.show adds the fragment under the tag and commits the transaction, which also
    // carries the removal above.
    this.dialog.show(transaction, "deckDialog");
  }

  final boolean isFreeDeck(final String nameItem) {
    boolean result = false;
    Logger.debug("nameItem: " + nameItem);
    // Item names that start with "deck" go through ListItem.capitalizeName before the lookup;
    // other names are compared as given.
    String nameFolder = nameItem.startsWith("deck") ? ListItem.capitalizeName(nameItem) : nameItem;
    // While freeDecks is null, e.g. before AssetDeckLoader has run, every name counts as not free.
    if (freeDecks != null) {
      final List freeList = Arrays.asList(freeDecks);
      final boolean isFree = freeList.contains(nameFolder);
      Logger.verbose("isFree: " + isFree);
      result = isFree ? true : false;
    }
    return result;
  }

  final boolean isDeckAvailable(final String nameItem) {
    boolean result = true;
    Logger.debug("nameItem: " + nameItem);
    // Unlike isFreeDeck, a list not yet read gives no default answer here: the assets are checked
    // directly for this one name.
    if (availableFreeDecks != null) {
      final boolean inAssets = availableFreeDecks.contains(nameItem); // ищем в списке прочитанных
      Logger.verbose("inAssets: " + inAssets);
      result = inAssets;
    } else { // список ещё не прочитан
      final boolean inAssetsRead = AssetUtils.exists(activity.getAssets(), nameItem); // читаем из assets
      Logger.verbose("inAssetsRead: " + inAssetsRead);
      result = inAssetsRead;
    }
    return result;
  }

  /**
   * The order matters: the name is saved, the old card views and arrays are cleared, and only then
   * is DeckImageLoader posted with the name to the current thread's looper.
   */
  final void setCurrentDeck(final String nameDeck) {
    Logger.debug("nameDeck: " + nameDeck);
    currentDeck = nameDeck;
    SharedPreferences settings = activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    settings.edit().putString("folderCards", nameDeck).apply();
    clearCards();
    new Handler().post(new DeckImageLoader(this, nameDeck));
  }

  // Выбор колоды с загрузкой её архива
  final void selectDeck(final String nameDeck) {
    Logger.debug("nameDeck: " + nameDeck);
    // Without billing support the requested name is ignored and the locale default from
    // getDeckFolderName is set through setCurrentDeck instead.
    final boolean isBillingSupported = activity.isBillingSupported();
    if (!isBillingSupported) {
      // премиум недоступен — переходим на дефолт
      setCurrentDeck(getDeckFolderName());
      return;
    }
    // Загрузка колоды
    currentDeck = nameDeck;
    // Same save and clear steps as setCurrentDeck, but the deck is then handed to DeckLoadTask
    // rather than DeckImageLoader.
    SharedPreferences settings = activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    settings.edit().putString("folderCards", nameDeck).apply();
    clearCards();
    Logger.trace();
    new DeckLoadTask(this, nameDeck).execute(nameDeck);
  }

  /*
	Загрузка данных колоды карт; заполняет cardDrawables, cardNames, cardBlank, cardBack, cardMask,
	suitBubny, suitChervy, suitKresti, suitPiki, hasLetterFlag, hasDigitFlag, hasCardMask
	@param {string} nameDeck название колоды
	@returns 1 при успешной загрузке, иначе 0
	*/
  final int downloadDeck(String nameDeck) {
    Logger.debug("nameDeck: " + nameDeck);
    // The archive name is the deck name plus ".zip", e.g. "deck7" becomes "deck7.zip"; ListItem
    // turns it into an id and then into a download address.
    final String nameZip = nameDeck + ".zip";
    final String linkId = ListItem.getDriveId(nameZip);
    final String urlAddr = ListItem.getDriveUrl(linkId);
    Logger.verbose("zipFileUrl:" + urlAddr);
    HttpURLConnection connection = null;
    try {
      URL url = new URL(urlAddr);
      connection = (HttpURLConnection) url.openConnection();
      // Asks the server to close the connection after this response.
      connection.setRequestProperty("connection", "close");
      connection.connect();              // Starts the query
      // For an error status getInputStream throws, which ends in the catch with 0; a success code
      // other than 200 skips the loop and also returns 0.
      final InputStream stream = connection.getInputStream();
      final int responseCode = connection.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {        //получаем изображения
        final ZipInputStream zis = new ZipInputStream(stream); // prepare the ZIP file for reading
        ZipEntry ze = null;
        int i = 0;
        // getNextEntry returns null after the last entry, which ends the loop.
        while (true) {
          ze = zis.getNextEntry();
          if (ze == null) break;
          final String nameEntry = ze.getName();
          Logger.verbose("entryName:" + nameEntry);
          // Flag entries carry no image: they only switch on hasLetterFlag or hasDigitFlag and do
          // not advance the progress bar.
          if (nameEntry.startsWith("flag_")) {
            if (nameEntry.startsWith("flag_add_letter")) hasLetterFlag = true;
            else if (nameEntry.startsWith("flag_add_digit")) hasDigitFlag = true;
            zis.closeEntry();
            continue;
          }
          // Reading from zis here consumes only the current entry's data, so each entry becomes
          // its own Drawable.
          final Drawable drawable = Drawable.createFromStream(zis, nameEntry);// Convert the data into a drawable
          // The specific "card_blank", "card_back" and "card_mask" prefixes are tested before the
          // general "card_" one; otherwise e.g. "card_back.png" would be stored as a playing card.
          // Entries matching no prefix are decoded and then dropped.
          if (nameEntry.startsWith("card_blank")) cardBlank = drawable;
          else if (nameEntry.startsWith("card_back")) cardBack = drawable;
          else if (nameEntry.startsWith("card_mask")) {
            hasCardMask = true;
            cardMask = drawable;
          } else if (nameEntry.startsWith("suits_bubny")) suitBubny = drawable;
          else if (nameEntry.startsWith("suits_chervy")) suitChervy = drawable;
          else if (nameEntry.startsWith("suits_kresti")) suitKresti = drawable;
          else if (nameEntry.startsWith("suits_piki")) suitPiki = drawable;
          else if (nameEntry.startsWith("card_")) {
            // The stored name drops everything from the first dot, e.g. "card_12_m_3.png" becomes
            // "card_12_m_3", the form drawCard searches for. i counts only card entries, in zip
            // order.
            cardNames[i] = nameEntry.split("\\.")[0];
            cardDrawables[i] = drawable;
            ++i;
          }
          zis.closeEntry();
          // Counts every image entry, including blank, back, mask and suit images, not only cards.
          progressBar.incrementProgressBy(1);
        }
        zis.close();
        stream.close();
        connection.disconnect();
        // Success means the whole archive was read; 1 is returned however many cards it held.
        return 1;
      }
      connection.disconnect();
    } catch (Exception e) {
      Logger.error("getDrawable() Exception: " + e.toString());
      // closes the connection and the stream that the archive was read from
      if (connection != null) connection.disconnect();
      return 0;
    }
    return 0;
  }
  // endregion

  final void showDrawable(final Drawable cardImg) {
    Logger.trace();
    // CardImagesSetter is posted with the image to the current thread's looper, so the view update
    // runs after this method returns.
    new Handler().post(new CardImagesSetter(this, cardImg));
  }

  // region Отрисовка карт
  /**
   * Отрисовывает карту и размещает её на поле
   *
   * @param nameDeck  Имя папки набора карт
   * @param valCard   Значение карты
   * @param sumCard   Масть карты
   * @param isPremium Карта берётся из загруженной колоды
   */
  final void drawCard(final String nameDeck, final int valCard, final int sumCard, final boolean isPremium) {
    Logger.debug("nameDeck:" + nameDeck + ", i:" + valCard + ", j:" + sumCard + ", isPrem:" + isPremium);
    // E.g. rank 12 of suit 3 gives "card_12_m_3"; the same name is the asset file stem and the
    // prefix findCardIndex looks for.
    final String nameCard = "card_" + valCard + "_m_" + sumCard;
    // Used only for non-premium cards, giving paths such as
    // "decks/free/satin_small/card_12_m_3.png".
    final String nameDeckFull = "decks/free/" + nameDeck + "/";
    Drawable drawable = null;
    // Карта, нарисованная по маске
    if (ListItem.isValidRank(valCard) && hasCardMask) {
      drawable = cardMask;
      Logger.debug("cardName: " + nameCard);
      Bitmap bitmapDst = ((BitmapDrawable) drawable).getBitmap();
      Point sizeBmp = new Point(bitmapDst.getWidth(), bitmapDst.getHeight());
      // A fresh bitmap of the mask's size and config is drawn on, so the shared mask bitmap itself
      // stays unchanged for the next card.
      bitmapDst = Bitmap.createBitmap(sizeBmp.x, sizeBmp.y, bitmapDst.getConfig());
      Canvas canvasImg = new Canvas(bitmapDst);
      canvasImg.drawBitmap(((BitmapDrawable) drawable).getBitmap(), 0, 0, null);
      drawSuitPips(nameDeck, nameCard, canvasImg, sizeBmp);
      drawable = new BitmapDrawable(activity.getResources(), bitmapDst);
      drawable = drawRankLabel(nameDeck, nameCard, drawable);
      // обычные карты
    } else {
      if (isPremium) {// Находим карту в списке cardNames
        Logger.debug("cardName:" + nameCard);
        int k = findCardIndex(nameCard);
        Logger.verbose("k: " + k);
        // A card missing from the downloaded names falls back to the built-in card_blank resource.
        if (k == -1) drawable = getDrawableCompat(R.drawable.card_blank);
        else drawable = cardDrawables[k];
      } else {
        final String pathCard = nameDeckFull + nameCard + ".png";
        drawable = AssetUtils.loadDrawable(activity.getAssets(), pathCard);
      }
      // Digit labels go on ranks that isValidRank accepts and letter labels on the rest; each
      // depends on its own flag from the zip.
      if (ListItem.isValidRank(valCard) && hasDigitFlag) drawable = drawRankLabel(nameDeck, nameCard, drawable);
      if (!ListItem.isValidRank(valCard) && hasLetterFlag) drawable = drawRankLabel(nameDeck, nameCard, drawable);
    }
    // The blank is drawn over the face at full size; with no blank the face is used unchanged.
    drawable = overlayDrawable(drawable, cardBlank);
    Logger.debug(valCard + ", " + sumCard + ", " + drawable.toString());
    Drawable cardBackLayer = cardBack;
    // LevelListDrawable uses the first range that contains the current level, so levels 0 and 1
    // show the back and level 2 shows the face.
    LevelListDrawable twoLayeredStates = new LevelListDrawable();
    twoLayeredStates.addLevel(0, 1, cardBackLayer);
    twoLayeredStates.addLevel(1, 2, drawable);
    final View layBlank = activity.blankView;
    // Every card gets the same position, the on-screen location of blank0, and the measured size
    // of the activity's blank view.
    final Point location = ListItem.getScreenLocation(activity.findViewById(R.id.blank0));
    final int cardWidth = layBlank.getMeasuredWidth();
    final int cardHeight = layBlank.getMeasuredHeight();
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
    lp.leftMargin = location.x;
    lp.topMargin = location.y;
    // The view id packs rank and suit, e.g. rank 12 of suit 3 gives 1203, so a later redraw finds
    // and reuses the same view instead of adding another.
    int id = valCard * 100 + sumCard;
    Logger.debug("id: " + id);
    ImageView card = ListItem.findCardView(activity.cardsLayout, id);
    // A new view starts invisible; an existing view keeps its visibility and only gets new layout
    // and image.
    if (card == null) {
      card = new ImageView(activity);
      card.setId(id);
      card.setVisibility(View.INVISIBLE);
      activity.cardsLayout.addView(card);
    }
    card.setLayoutParams(lp);
    card.setImageDrawable(twoLayeredStates);
  }

  /**
   * Отрисовывает все карты в наборе
   *
   * @param nameDeck {string} Имя папки набора карт
   */
  final void redrawDeck(final String nameDeck) {
    Logger.trace();
    if (cardBlank != null) {
      cardBlank.setAlpha(125);// Устанавливаем прозрачность 50% (число 125)
      showDrawable(cardBlank);
    }
    // The back is replaced by the back with the blank drawn over it before the loop, so all 52
    // cards share that combined back.
    if (cardBlank != null) cardBack = overlayDrawable(cardBack, cardBlank);
    // Ranks 2 to 14 times suits 1 to 4 give 52 calls, all with isPremium true, so faces come from
    // the mask or from cardDrawables.
    for (int i = 2; i < 15; i++) for (int j = 1; j < 5; j++) drawCard(nameDeck, i, j, true);
    // Called only after every card view has been created or updated.
    activity.onDeckDrawn();
  }

  @SuppressLint("NewApi") final Drawable getDrawableCompat(final int drawableId) {
    Drawable result;
    // The theme-aware getDrawable overload exists from Lollipop on; older versions use the
    // one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) result = activity.getResources().getDrawable(drawableId, activity.getTheme());
    else result = activity.getResources().getDrawable(drawableId);
    return result;
  }

  /**
   * Text size is a third of the image height with the baseline at 0.9 of that; e.g. a 300 pixel
   * tall image gets 100 pixel text with its baseline at 90 and its left edge at width/15. Any
   * exception, such as a drawable that is not a BitmapDrawable, returns the input unchanged.
   */
  final Drawable drawSymbolLabel(final String symBlank, final Drawable drawable) {
    Logger.debug("symBlank: " + symBlank);
    try {
      Bitmap bmpSrc = ((BitmapDrawable) drawable).getBitmap();
      Point sizeBmp = new Point(bmpSrc.getWidth(), bmpSrc.getHeight());
      Paint paint = new Paint();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG);
      paint.setShadowLayer(1, 1, 1, Color.WHITE);
      paint.setTypeface(gothFont);
      paint.setTextSize((float) (sizeBmp.y / 3.0));
      paint.setColor(Color.BLACK);
      Bitmap bmpDst = Bitmap.createBitmap(sizeBmp.x, sizeBmp.y, bmpSrc.getConfig());
      Canvas canvasImg = new Canvas(bmpDst);
      canvasImg.drawBitmap(bmpSrc, 0, 0, null);
      canvasImg.drawText(symBlank, sizeBmp.x / 15, (float) (sizeBmp.y / 3.0 * 0.9), paint);
      return new BitmapDrawable(activity.getResources(), bmpDst);
    } catch (Exception e) {
      Logger.warn("Exception:" + e.toString());
      return drawable;
    }
  }

  /*
	Возвращает положение карты с указанным именем в списке cardNames
	@param {string} nameCard имя карты
	@returns {number} k - положение карты в списке всех карт или -1
	*/
  private int findCardIndex(String nameCard) {
    // Returns the first name that starts with nameCard, so a stored name with extra characters
    // after the expected stem also matches. A null slot throws inside the try and is skipped, so
    // the search goes on.
    int k = -1;
    Logger.debug("cardName:" + nameCard);
    final int lenNames = cardNames.length;
    for (int i = 0; i < lenNames; i++) {
      try {
        if (cardNames[i].startsWith(nameCard)) {
          k = i;
          break;
        }
      } catch (Exception e) {
      }
    }
    return k;
  }

  /**
   * Дорисовывает масти на карту
   *
   * @param {string} nameDeck Имя папки набора карт
   * @param {string} nameCard Имя карты
   * @param {Canvas} canvasImg Полотно для рисования
   * @param {Point} sizeBmp Размеры рисунка карты
   */
  private void drawSuitPips(final String nameDeck, final String nameCard, final Canvas canvasImg, final Point sizeBmp) {
    Logger.debug("nameDeck: " + nameDeck + ", cardName: " + nameCard);
    Logger.debug("nameDeck: " + nameDeck + ", jcardName: " + nameCard);
    // The suit number picks the pip image: 1 piki, 2 kresti, 3 bubny, 4 chervy.
    int j = ListItem.parseTrailingNumber(nameCard); // Масть
    Bitmap bmpSuit = null; // Получаем изображение масти
    // Whether pips come from the zip or from app resources is decided by suitPiki alone.
    if (suitPiki != null) {
      switch (j) {
        case 1:
          bmpSuit = ((BitmapDrawable) suitPiki).getBitmap();
          break;
        case 2:
          bmpSuit = ((BitmapDrawable) suitKresti).getBitmap();
          break;
        case 3:
          bmpSuit = ((BitmapDrawable) suitBubny).getBitmap();
          break;
        case 4:
          bmpSuit = ((BitmapDrawable) suitChervy).getBitmap();
          break;
      }
    } else { // Читаем из ресурса
      // Suit 1 and any number outside 2 to 4 fall back to the piki image.
      String nameImg = "suits_piki";
      switch (j) {
        case 2:
          nameImg = "suits_kresti";
          break;
        case 3:
          nameImg = "suits_bubny";
          break;
        case 4:
          nameImg = "suits_chervy";
          break;
      }
      // getIdentifier looks the image up by name among the app's drawable resources.
      final int resID = activity.getResources().getIdentifier(nameImg, "drawable", activity.getPackageName());
      bmpSuit = BitmapFactory.decodeResource(activity.getResources(), resID);
    }
    final double ratio = ((double) bmpSuit.getHeight() / bmpSuit.getWidth());
    // Pips are a 4.5th of the card width wide and keep the suit image's aspect; e.g. a 270 pixel
    // wide card and a 40 by 50 suit image give rx 60 and ry 75.
    final int rx = (int) (sizeBmp.x / 4.5), ry = (int) (ratio * (sizeBmp.x / 4.5));
    Logger.verbose("sizeBmp.x: " + sizeBmp.x + ", sizeBmp.y: " + sizeBmp.y);
    Logger.verbose("rx: " + rx + ", ry: " + ry);
    bmpSuit = Bitmap.createScaledBitmap(bmpSuit, rx, ry, true);
    // k is both the rank and the number of pips, one drawn per loop pass.
    int k = ListItem.parseNumberAfterPrefix(nameCard); // Ранг карты (число рисуемых мастей)
    Point pointPips = null;
    for (int i = 1; i <= k; i++) {
      // Ranks up to 3 stand in one centred column at height/(k+1) steps. Higher ranks put even
      // passes left and odd passes right, moving down every two; e.g. k 4 on a 270 by 360 card
      // with rx 60 gives stepY 90, stepX 30 and pips at (172,60), (97,60), (112,240), (37,240).
      if (ListItem.isSmallDeckName(nameDeck)) { // Уменьшенный набор
        Logger.trace();
        // Rank 10 divides by k+1, odd ranks by k-1 because their last pip is placed separately,
        // even ranks by k; offsetY lifts pips by a quarter or half of rx.
        int offsetY = (k == 10) ? -rx / 4 : -rx / 2;
        int stepY = ((k == 10) ? (sizeBmp.y / (k + 1)) : ((k % 2) != 0) ? (sizeBmp.y / (k - 1)) : (sizeBmp.y / k));
        int stepX = ((k == 10) ? ((rx * 2) / (k + 1)) : ((k % 2) != 0) ? ((rx * 2) / (k - 1)) : ((rx * 2) / k));
        int xt = sizeBmp.x / 2 - rx / 2, yt = sizeBmp.y / (k + 1) * i - rx / 2;
        if (k > 3) {
          // The last pip of an odd rank above 3 goes two rows down; ranks 7 and 9 also shift it
          // right of the default x.
          if ((k == i) && ((k % 2) != 0)) {
            yt = (stepY * 2) + offsetY;
            if (k == 7) xt = sizeBmp.x / 2 - rx / 8;
            if (k == 9) xt = sizeBmp.x / 2;
          } else if ((i % 2) == 0) {
            xt = sizeBmp.x / 4 + rx - (stepX * i) + stepX;
            yt = (stepY * (i - 1)) + offsetY;
          } else {
            xt = sizeBmp.x / 2 + sizeBmp.x / 4 - (stepX * (i + 1)) + stepX;
            yt = (stepY * i) + offsetY;
          }
        }
        pointPips = new Point(xt, yt);
      } else { // Развёрнутый набор
        Logger.trace();
        // Same column split, with rows spaced by (height - rx)/kk. E.g. k 5 on a 270 by 360 card
        // with rx 60: kk 4, row step 75, pips alternate right (172) and left (37) at heights 75,
        // 75, 225, 225, and the fifth is centred at (105,150).
        int xt = sizeBmp.x / 2 - rx / 2, yt = (sizeBmp.y - rx) / (k + 1) * i;
        int kk = (((k % 2) != 0) ? (k - 1) : k);
        int yb = 0;
        // Rank 10 spreads over 11 rows and shifts all pips down by half a pip width.
        if (k == 10) {
          kk = k + 1;
          yb = rx / 2;
        }
        if (k > 3) {
          if ((k == i) && ((k % 2) != 0)) {
            yt = (int) (((sizeBmp.y - rx) / kk) * 2.0) + yb;
          } else if ((i % 2) == 0) {
            xt = sizeBmp.x / 4 - rx / 2;
            yt = ((sizeBmp.y - rx) / kk * (i - 1)) + yb;
          } else {
            xt = sizeBmp.x / 2 + sizeBmp.x / 4 - rx / 2;
            yt = ((sizeBmp.y - rx) / kk * i) + yb;
          }
        }
        pointPips = new Point(xt, yt);
      }
      // Each pip is drawn with its top-left corner at the computed point.
      canvasImg.drawBitmap(bmpSuit, pointPips.x, pointPips.y, null);
    }
  }

  /**
   * Рисует обозначение ранга в углу карты
   *
   * @param nameDeck Имя папки набора карт
   * @param {string} cardName Имя карты
   * @param {drawable} bmpBlank Бланк для отрисовки
   */
  private Drawable drawRankLabel(final String nameDeck, final String cardName, final Drawable bmpBlank) {
    // The label is height/6 tall in the allods font, or height/3.5 in a condensed system font with
    // a white shadow for small decks. Suits above 2, bubny and chervy, are red, the rest black.
    Logger.debug("cardName: " + cardName);
    Bitmap bmpSrc = ((BitmapDrawable) bmpBlank).getBitmap();
    Point sizeBmp = new Point(bmpSrc.getWidth(), bmpSrc.getHeight());
    Paint paint = new Paint();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    double namL = 6.;
    if (ListItem.isSmallDeckName(nameDeck)) {
      namL = 3.5;
      paint.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
      paint.setShadowLayer(1, 1, 1, Color.WHITE);
    } else {
      paint.setTypeface(allodsFont);
    }
    paint.setTextSize((float) (sizeBmp.y / namL));
    if (ListItem.parseTrailingNumber(cardName) > 2) paint.setColor(Color.RED);
    else paint.setColor(Color.BLACK);
    Bitmap bmpDst = Bitmap.createBitmap(sizeBmp.x, sizeBmp.y, bmpSrc.getConfig());
    Canvas canvasImg = new Canvas(bmpDst);
    canvasImg.drawBitmap(bmpSrc, 0, 0, null);
    int valCard = ListItem.parseNumberAfterPrefix(cardName);
    String rankLabel = null;
    if (ListItem.isValidRank(valCard)) {
      rankLabel = "" + valCard;
    } else {
      String ranks = Locale.getDefault().toString().equals("ru_RU") ? "ВДКТ" : "JQKA";
      ranks = Locale.getDefault().toString().equals("fr_FR") ? "VDRA" : ranks;
      ranks = Locale.getDefault().toString().equals("de_DE") ? "BDKA" : ranks;
      // Ranks outside the valid range take one letter from the locale's string at index valCard -
      // 11, e.g. rank 13 gives index 2: "K" in "JQKA", "R" in "VDRA"; ranks 11 to 14 each have a
      // letter.
      rankLabel = ranks.substring(valCard - 11, valCard - 10);
    }
    // The text starts at width/25 with its baseline at 0.9 of the text size from the top.
    canvasImg.drawText(rankLabel, sizeBmp.x / 25, (float) (sizeBmp.y / namL * 0.9), paint);
    return new BitmapDrawable(activity.getResources(), bmpDst);
  }

  /**
   * Перевернуть изображение на 180 градусов
   *
   * @param {drawable} image Изображение для кручения
   */

  public final Drawable rotate180(Drawable image) {
    // The vertical mirror followed by the horizontal one turns the image half a turn; any failure,
    // such as a drawable that is not a BitmapDrawable, returns it unchanged.
    Logger.trace();
    try {
      Bitmap source = ((BitmapDrawable) image).getBitmap();
      Matrix matrixV = new Matrix();
      matrixV.preScale(1.0f, -1.0f);
      source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrixV, true); // Переворачиваем по вертикали
      Matrix matrixH = new Matrix();
      matrixH.preScale(-1.0f, 1.0f);
      source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrixH, true);// Переворачиваем по горизонтали
      return new BitmapDrawable(activity.getResources(), source);
    } catch (Exception e) {
      Logger.warn("Exception:" + e.toString());
    }
    return image; // Все плохо! Возвращаем как есть
  }

  /**
   * Накладывает уменьшенную маску на изображение
   *
   * @param {drawable} bmpSrc Изображение подложки
   * @param {drawable} bmpMask Изображение маски
   * @param {number} xDivider Делитель размеров маски
   */
  final Drawable overlayScaled(final Drawable bmpSrc, final Drawable bmpMask, final double xDivider) {
    // The mask is shrunk to width/xDivider by height/xDivider and drawn 5 pixels from the left
    // edge on a copy of the source; e.g. a 300 by 400 source with xDivider 4 gets a 75 by 100
    // mask. A null mask returns the source itself.
    Logger.trace();
    if (bmpMask != null) {
      Bitmap bmpDst = ((BitmapDrawable) bmpSrc).getBitmap();
      final int absWidth = bmpDst.getWidth(), absHeight = bmpDst.getHeight();
      bmpDst = Bitmap.createBitmap(absWidth, absHeight, bmpDst.getConfig());
      Canvas canvasImg = new Canvas(bmpDst);
      canvasImg.drawBitmap(((BitmapDrawable) bmpSrc).getBitmap(), 0, 0, null);
      Bitmap bmpAux = Bitmap.createScaledBitmap(((BitmapDrawable) bmpMask).getBitmap(), (int) (absWidth / xDivider), (int) (absHeight / xDivider), true);
      canvasImg.drawBitmap(bmpAux, 5, 0, null);
      return new BitmapDrawable(activity.getResources(), bmpDst);
    }
    return bmpSrc;
  }

  /**
   * src is drawn unscaled at the top-left of a copy of dst, so the result always has dst's size
   * and any part of src beyond it is cut off.
   */
  final Drawable overlayDrawable(final Drawable dst, final Drawable src) {
    Logger.trace();
    if (src != null) {
      Bitmap dstBmp = ((BitmapDrawable) dst).getBitmap(); // берём изображение подложки
      int w = dstBmp.getWidth(), h = dstBmp.getHeight(); // размер фона
      ListItem.getVersionName(activity);
      Bitmap resultBmp = Bitmap.createBitmap(w, h, dstBmp.getConfig()); // создадим стартовый пикчмэп
      ListItem.getVersionName(activity);
      Canvas canvas = new Canvas(resultBmp); // новый канвас под пикчмэп
      canvas.drawBitmap(dstBmp, 0, 0, null); // рисуем пикчмап на канвас
      canvas.drawBitmap(((BitmapDrawable) src).getBitmap(), 0, 0, null);
      return new BitmapDrawable(activity.getResources(), resultBmp);
    }
    return dst;
  }

  private void clearCards() {
    Logger.trace();
    // Any exception stops the loop and skips the remaining steps, including the reset of
    // cardDrawables and cardNames, and is only logged.
    try {
      // Views 1 to 52 are looked up through ListItem.getCardByIndex, emptied and removed from the
      // layout one by one.
      for (int i = 1; i <= 52; i++) {
        ImageView iCard = ListItem.getCardByIndex(activity.cardsLayout, i);
        iCard.setImageBitmap(null);
        iCard.destroyDrawingCache();
        activity.cardsLayout.removeView(iCard);
        Logger.verbose("iCard: " + i);
      }
      activity.cardsLayout.requestLayout();
      activity.cardsLayout.invalidate();
      cardDrawables = null;
      cardNames = null;
    } catch (Exception e) {
      Logger.warn("чистить нечего");
    }
  }
  // endregion
}// of DeckRenderer
