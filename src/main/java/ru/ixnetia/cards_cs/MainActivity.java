/*
 * Keeps the whole game state in package-visible fields that the helpers, each handed this activity
 * in onCreate, can read and change directly. refreshScreen posts update(), which sizes the cards
 * from the slots, attaches the touch listener to the 52 cards and restores a saved layout. Taps
 * and drags go through findTarget and moveCard to MoveExecutor, and onMoveFinished then turns
 * exposed cards or starts collecting. The flags dealing, animating and collecting, together with
 * gameStarting and paused for touches, hold input back while cards move.
 */
package ru.ixnetia.cards_cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.lib.android.billing.util.BillingHelper;
import com.lib.android.billing.util.Inventory;

import java.util.LinkedList;
import java.util.List;

/**
 * The game's screen. It finds the views of the main layout, creates each manager once and starts
 * the start-up chain on the first layout pass (LayoutReadyListener), which ends in a deck
 * drawn and a game dealt. It also turns taps and drags on the cards into the moves of Klondike.
 */
public final class MainActivity extends Activity implements View.OnTouchListener {

    // Views of the main layout
    RelativeLayout mainLayout;
    /** The 52 cards are its last children; it also holds the slot views. */
    RelativeLayout cardsLayout;
    ImageView deckBackView;
    /** Cards on the stock lie at it or to its right, cards on the waste at it or to its left. */
    ImageView stockSlot, wasteSlot;
    View blankView, backgroundView;
    ImageView previewImage, clickCardImage, arrowCardImage, deckCardImage;
    TextView scoreText;
    SeekBar speedBar;
    Animation scoreAnimation;

    // Managers
    SoundPlayer soundPlayer;
    GameDatabaseHelper dbHelper;
    ResultsHelper statistics;
    DeckRenderer deckRenderer;
    BackgroundManager backgroundManager;
    BackSoundManager backSoundManager;
    RadioStationPlayer radioManager;
    PurchaseHandler purchaseHandler;
    AutoStepController autoStepController;
    CountDownTimer autoTimer;
    GameTimer gameTimer;
    PrefsStore gamePrefs;
    CardAnimator cardAnimator;
    CardLayout cardSet;
    /**
     * moveHistory feeds undo and undoHistory feeds redo, as onUndoClick and onRedoClick show;
     * resetStock and gatherCards empty redo.
     */
    MoveHistory moveHistory;
    UndoHistory undoHistory;
    MoveExecutor moveExecutor;
    ScoreView scoreView;
    CardMarginManager marginManager;
    MarginSeekBarListener marginListener;
    MenuActionHandler menuActionHandler;
    DragDetector dragDetector;
    BannerAnimator bannerAnimator;
    LinkedList hints = new LinkedList();

    // Billing, ads and players
    BillingHelper billingHelper;
    Inventory inventory;
    PurchaseInventoryListener inventoryListener;
    boolean inventoryFinished;
    AdView adView;
    com.google.android.gms.ads.e adRequest;
    j interstitialAd;
    RewardedVideoAd rewardedAd;
    MediaPlayer mediaPlayer;

    // Geometry, set on the first layout pass
    int cardWidth, cardHeight, cardOffset, cardSpacing, cardStep, centerX, screenWidth;
    // Game state
    int score, gameCount, adCounter, sourceColumn;
    /**
     * Wall-clock millis at which the current game's time starts; set by startScoreAndTime and
     * again by onDealFinished, so a dealt game's time leaves out the deal.
     */
    long startTime;
    /**
     * onTouch ignores touches while gameStarting, dealing, animating, collecting or paused holds,
     * and onMoveFinished also returns during dealing or loadingGame. gatherCards sets dealing and
     * loadingGame and clears gameStarted, gameStarting, gameWon and collecting.
     */
    boolean animating, busy, cardMoving, collecting, dealing, gameStarted, gameStarting, gameWon,
            loadingGame, locked, paused, deckChanged, fromDeck;
    /**
     * startPoint is the touched card's screen point and the origin handed to MoveExecutor;
     * touchPoint is the raw finger point that drag offsets are measured from.
     */
    Point startPoint = new Point(), touchPoint = new Point();
    /** The cards that follow the finger, and how far they went. */
    List dragRun;
    Point dragDelta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        cardsLayout = (RelativeLayout) findViewById(R.id.cardsLayout);
        backgroundView = mainLayout;
        deckBackView = (ImageView) findViewById(R.id.ivColodaTs);
        wasteSlot = (ImageView) findViewById(R.id.ivColoda);
        stockSlot = (ImageView) findViewById(R.id.ivColodaOpen);
        blankView = findViewById(R.id.blank0);
        previewImage = (ImageView) findViewById(R.id.previewImage);
        clickCardImage = (ImageView) findViewById(R.id.clickCardImage);
        arrowCardImage = (ImageView) findViewById(R.id.arrowCardImage);
        deckCardImage = (ImageView) findViewById(R.id.deckCardImage);
        scoreText = (TextView) findViewById(R.id.tvScore);
        scoreAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

        soundPlayer = new SoundPlayer(this);
        dbHelper = new GameDatabaseHelper(this, "cards_cs.db", null, 1);
        statistics = new ResultsHelper(this);
        deckRenderer = new DeckRenderer(this);
        backgroundManager = new BackgroundManager(this);
        backSoundManager = new BackSoundManager(this);
        radioManager = new RadioStationPlayer(this);
        purchaseHandler = new PurchaseHandler(this);
        gamePrefs = new PrefsStore(this);
        cardAnimator = new CardAnimator(this);
        cardSet = new CardLayout(this);
        moveHistory = new MoveHistory(this);
        undoHistory = new UndoHistory(this);
        moveExecutor = new MoveExecutor(this);
        scoreView = new ScoreView(this);
        autoStepController = new AutoStepController(this);
        autoStepController.autoStepLabel.setText(" " + autoStepController.autoSteps + " ");
        autoTimer = new AutoStepTimer(autoStepController);
        menuActionHandler = new MenuActionHandler(this);
        dragDetector = new DragDetector(this);
        bannerAnimator = new BannerAnimator(this);

        speedBar = (SeekBar) findViewById(R.id.speedBar);
        // The same listener later feeds ApplyCardSizeTask in update(), so it must exist before the
        // first update runs.
        marginListener = new MarginSeekBarListener(this);
        speedBar.setOnSeekBarChangeListener(marginListener);

        adView = new AdView(this);
        adRequest = new com.google.android.gms.ads.e().a();
        interstitialAd = new j(this);

        billingHelper = new BillingHelper();
        inventoryListener = new PurchaseInventoryListener(this);
        // The result of setup arrives at BillingSetupListener; isBillingSupported stays false
        // until an inventory is stored.
        billingHelper.startSetup(new BillingSetupListener(this));

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        centerX = screenWidth / 2;
        scoreView.addToScore(0);

        // View sizes are 0 until the first layout pass, so card sizing and the first deal wait for
        // this listener.
        deckBackView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    // region The game

    /**
     * Shuffles, lays card 1 face up on the first column and hands the rest to CardMover, which
     * deals the columns and the stock.
     */
    final void newGame() {
        // gatherCards sets loadingGame and dealing; loadingGame is cleared again just below, while
        // dealing stays set through the deal.
        gatherCards();
        startScoreAndTime();
        gameStarting = true;
        loadingGame = false;
        animating = true;
        // Old moves are dropped so undo can't reach into the previous game; gatherCards has
        // already emptied redo.
        moveHistory.items.clear();
        if (gameTimer != null) gameTimer.paused = true;

        // The shuffler object is dropped at once, so only its constructor's work on cardsLayout
        // counts.
        new BoardShuffler(cardsLayout);
        // Cards are numbered 1 to 52 here and in every loop of this class; image level 2 is face
        // up, as the first card below shows.
        cardSet.resetLevels(1, 52);
        cardSet.showCards(1, 52);

        ImageView first = ListItem.getCardByIndex(cardsLayout, 1);
        CardLayout.alignTo(first, ListItem.getColumnSlot(cardsLayout, 1));
        first.setImageLevel(2);

        CardMover mover = new CardMover(this);
        mover.offset = 1;
        mover.step();
    }

    /** The deal has ended (CardRunner): the game and its time begin. */
    final void onDealFinished() {
        gameCount++;
        gameStarting = false;
        gameStarted = true;
        // Set again here so a game's time counts from the end of the deal, not from newGame.
        startTime = System.currentTimeMillis();
        gameTimer.paused = false;
        setPaused(false);
        bannerAnimator.cycleBanner();
    }

    /** A deck from assets is drawn (DeckImageLoader). */
    final void refreshScreen() {
        cardSet.refreshBoard();
        // Runs after the layout pass that places the new cards.
        new Handler().post(new UpdateRunnable(this));
    }

    /** A downloaded deck is drawn (DeckRenderer.redrawDeck). */
    final void onDeckDrawn() {
        refreshScreen();
    }

    /**
     * Brings the board up to date with the deck just drawn: cards of the slots' size, then the
     * game kept for a new deck or margin, or the one left at the last pause (a new deal when
     * there is none).
     */
    final void update() {
        new ApplyCardSizeTask(marginListener).run();
        // With a game on the board and deckChanged false, onMarginChanged sets deckChanged, so
        // this same call restores gamePrefs.recentItems and keeps score and time; it also posts
        // another update through refreshScreen.
        onMarginChanged();
        for (int i = 1; i <= 52; i++) {
            ListItem.getCardByIndex(cardsLayout, i).setOnTouchListener(this);
        }
        // a new deck or margin keeps the game with its points and time
        LinkedList saved = deckChanged ? gamePrefs.recentItems : gamePrefs.loadList("raskladPause");
        if (!deckChanged) startScoreAndTime();
        deckChanged = false;
        gatherCards();
        new SolitaireLayoutStore(this).loadLayout(saved);
    }

    /** Takes every card off the board before a layout is restored card by card, or dealt. */
    final void gatherCards() {
        // Every card goes hidden to blankView's screen point, so nothing shows while a layout is
        // rebuilt.
        Point deck = ListItem.getScreenLocation(blankView);
        cardSet.hideCards(1, 52);
        cardSet.moveCardsTo(1, 52, deck.x, deck.y);
        loadingGame = true;
        dealing = true;
        gameStarted = false;
        gameStarting = false;
        gameWon = false;
        collecting = false;
        // Redo entries belong to the old layout; undo entries are left to the caller, and newGame
        // clears them.
        undoHistory.items.clear();
    }

    /** A game laid out anew has no points and no time yet. */
    private void startScoreAndTime() {
        score = 0;
        scoreView.addToScore(0);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // leaving ends an auto run, and the steps it left are kept
        autoStepController.stop();
        // a card in flight has no place yet: the layout kept before stays
        if (gameStarted && !dealing && !animating) {
            // Saved under the key update() reads when no deck change is pending, so the next start
            // restores this layout.
            gamePrefs.editor.putString("raskladPause", new SolitaireLayoutStore(this).saveLayout().toString()).apply();
        }
    }

    /**
     * Where the card may go by the rules: its foundation (only a card with nothing on it), then a
     * column whose face-up top is one rank higher in the other colour, or an empty column for a
     * king. Null when it may go nowhere.
     */
    final ImageView findTarget(ImageView v) {
        // Card ids hold the rank as id / 100 and a colour code as id % 100, with codes above 2
        // being red; e.g. id 1203 is rank 12, code 3, red.
        int id = v.getId();
        int rank = id / 100;
        boolean red = id % 100 > 2;
        int column = ListItem.findColumnIndexFor(cardsLayout, v);
        boolean onFoundation = ListItem.findFoundationIndexFor(cardsLayout, v) > 0;
        // A card is covered when the top card found over its column slot is another one; cards
        // outside the columns never count as covered.
        boolean covered = column > 0 && ListItem.findCardOver(cardsLayout, ListItem.getColumnSlot(cardsLayout, column)) != v;

        if (!covered && !onFoundation) {
            // An ace needs an empty foundation, and any other card needs the foundation it
            // continues; 0 means there is none.
            int foundation = ListItem.isAce(id)
                    ? ListItem.findEmptyFoundation(cardsLayout, cardsLayout)
                    : ListItem.findFoundationIndexForCard(cardsLayout, cardsLayout, v);
            if (foundation > 0) return ListItem.getFoundationSlot(cardsLayout, foundation);
        }
        // Columns are tried from 1 to 7 and the first fit wins, so of two fitting columns the
        // lower number is chosen.
        for (int i = 1; i <= 7; i++) {
            if (i == column) continue;
            ImageView slot = ListItem.getColumnSlot(cardsLayout, i);
            ImageView top = ListItem.findCardOver(cardsLayout, slot);
            if (top == null) {
                // a king already at the head of its column stays there
                boolean atHead = column > 0 && ListItem.getScreenY(v) == ListItem.getScreenY(ListItem.getColumnSlot(cardsLayout, column));
                // So a king from the waste (column 0) goes to the first empty column, while a king
                // already heading column 3 is not moved to another empty one.
                if (rank == 13 && !atHead) return slot;
            } else if (ListItem.getCardLevel(cardsLayout, top.getId()) == 2 && !ListItem.isAce(top.getId())
                    && top.getId() / 100 == rank + 1 && (top.getId() % 100 > 2) != red) {
                // Example: a red 9 goes onto a face-up 10 whose code is 2 or less; a face-down 10
                // or a red 10 is passed over.
                return top;
            }
        }
        return null;
    }

    /**
     * Moves the card, with the cards over it in its column, onto the target: a slot, or a card
     * (one offset lower). A foundation earns 10, and a card taken off one gives them back.
     */
    final void moveCard(ImageView v, ImageView target) {
        int targetId = target.getId();
        Point to = ListItem.getScreenPoint(target);
        // A target id above 200 gets the card one cardOffset lower, fanning the column; a
        // foundation slot, 111 to 114, takes the card at its own point.
        if (targetId > 200) to.y += cardOffset;
        List linked = null;
        // Only a card in a column brings the cards over it along; from the waste or a foundation
        // it moves alone, with linked left null.
        if (ListItem.findColumnIndexFor(cardsLayout, v) > 0) {
            linked = ListItem.collectMatchingCardIds(cardsLayout, v.getId(), v);
        }
        boolean toFoundation = targetId > 110 && targetId < 115;
        // Example: the waste or a column to a foundation scores 10, a foundation card moved to a
        // column scores -10, and column to column scores 0.
        int points = toFoundation ? 10 : ListItem.findFoundationIndexFor(cardsLayout, v) > 0 ? -10 : 0;
        moveExecutor.moveCard(v.getId(), startPoint, to, 0, points, true, linked);
    }

    /**
     * Turns the top card of the stock face up onto the waste. The waste fans to the left, a
     * twenty-fifth of a card a card (as CardSlider lays it), its top card leftmost.
     */
    final void openCard(ImageView v) {
        startPoint = ListItem.getScreenPoint(v);
        // Gives the waste's top card, or the slot itself when the waste is empty.
        ImageView top = ListItem.findLeftNeighbor(cardsLayout, wasteSlot, cardWidth);
        Point to = ListItem.getScreenPoint(top);
        // Example: with cardWidth 100 the new card lands 4 px left of the current top; on an empty
        // waste it lands on the slot.
        if (top != wasteSlot) to.x -= cardWidth / 25;
        moveExecutor.moveCard(v.getId(), startPoint, to, 2, 0, true, null);
    }

    /**
     * Brings the waste back onto the stock face down, as one move that undo can take back:
     * RowSlider closes the fan onto the waste slot down to its bottom card, then CardDealer deals.
     */
    final void resetStock() {
        ImageView top = ListItem.findLeftNeighbor(cardsLayout, wasteSlot, cardWidth);
        // With an empty waste there is nothing to bring back, and nothing is recorded.
        if (top == wasteSlot) return;
        // taps, undo and redo wait until CardRunner ends the reset, as they do during a deal
        dealing = true;
        // Recorded before the slide so undo sees the reset as the newest move; after a reset redo
        // no longer fits, hence the clear below.
        moveHistory.pushRecord(top.getId(), -1, -1, MoveExecutor.opposite(1), 1, 0);
        undoHistory.items.clear();
        RowSlider slider = new RowSlider(this);
        // Running down from 52 and keeping the last match leaves minIndex at the lowest index
        // whose card isAdjacentRight of the waste slot; with no match the field is left unchanged.
        for (int i = 52; i > 0; i--) {
            if (ListItem.isAdjacentRight(wasteSlot, ListItem.getCardByIndex(cardsLayout, i), cardWidth)) slider.minIndex = i;
        }
        slider.slideCard(52);
    }

    /** The stock is empty: the waste goes back onto it, or, with none, no move is left there. */
    final void onNoMovesLeft() {
        // Refused while cards move or gather or the game is paused, so a late call can't start a
        // reset in the middle of an animation.
        if (dealing || animating || collecting || paused) return;
        if (ListItem.findLeftNeighbor(cardsLayout, wasteSlot, cardWidth) != wasteSlot) {
            resetStock();
        } else {
            showMessage(getString(R.string.no_moves));
        }
    }

    /**
     * After each move and turn: a face-down card left on top of a column turns face up; once no
     * card in the columns is face down, the cards gather onto the foundations (CardPlacer).
     */
    final void onMoveFinished() {
        // Nothing happens during a deal, a restore or collecting, or before a game starts, so
        // automatic turns never enter the history of a half-built layout.
        if (dealing || loadingGame || collecting || !gameStarted) return;
        for (int i = 1; i <= 52; i++) {
            // a card still in flight has no place yet: the end of its own move looks again
            Animation moving = ListItem.getCardByIndex(cardsLayout, i).getAnimation();
            if (moving != null && !moving.hasEnded()) return;
        }
        // Only the first column with a face-down top is handled per call; any other waits for a
        // later call.
        for (int i = 1; i <= 7; i++) {
            ImageView top = ListItem.findCardOver(cardsLayout, ListItem.getColumnSlot(cardsLayout, i));
            if (top != null && ListItem.getCardLevel(cardsLayout, top.getId()) == 1) {
                // the turn, at the card's own place, chained (2) to the move under it: one undo
                // takes back both
                Point place = ListItem.getScreenPoint(top);
                moveHistory.pushRecord(top.getId(), place.x, place.y, 1, 2, 0);
                cardAnimator.flipCard(top.getId(), 2);
                return;
            }
        }
        // Face-down cards on the stock or waste don't count: only cards with a column index are
        // checked.
        for (int i = 1; i <= 52; i++) {
            ImageView card = ListItem.getCardByIndex(cardsLayout, i);
            if (ListItem.findColumnIndexFor(cardsLayout, card) > 0 && ListItem.getCardLevel(cardsLayout, card.getId()) == 1) return;
        }
        // Set before the post so taps, undo, redo and repeat calls are refused while the gathering
        // runs.
        collecting = true;
        autoStepController.stop();
        new Handler().post(new InterstitialAdRunnable(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes even ignored events, so they never reach views below the card.
        if (gameStarting || dealing || animating || collecting || paused) return true;
        ImageView card = (ImageView) view;
        // Raw coordinates are screen-based, so moving the card under the finger doesn't shift the
        // reference.
        Point point = new Point((int) event.getRawX(), (int) event.getRawY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint = point;
                startPoint = ListItem.getScreenPoint(card);
                dragRun = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only once the finger leaves DragDetector's area, and only on a
                // face-up card that does not lie at the stock.
                if (dragRun == null && dragDetector.isOutsideDrag(point)
                        && ListItem.getCardLevel(cardsLayout, card.getId()) == 2
                        && !ListItem.isAdjacentLeft(stockSlot, card, cardWidth)) {
                    // the card with the cards over it, raised in their order
                    dragRun = new LinkedList();
                    dragRun.add(card.getId());
                    List over = ListItem.collectMatchingCardIds(cardsLayout, card.getId(), card);
                    if (over != null && ListItem.findColumnIndexFor(cardsLayout, card) > 0) dragRun.addAll(over);
                    cardSet.bringCardsToFront(dragRun);
                    dragDelta = new Point();
                }
                // Offsets are measured from touchPoint, the press, not from the last event;
                // shiftRun applies only the change since its previous call.
                if (dragRun != null) shiftRun(point.x - touchPoint.x, point.y - touchPoint.y);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragRun == null) {
                    onCardTapped(card);
                    return true;
                }
                // back to where the drag began, then by the rules, as a tap
                shiftRun(0, 0);
                dragRun = null;
                moveByRules(card);
                return true;
            default:
                return true;
        }
    }

    /** Moves the dragged cards to dx, dy from where the drag began. */
    private void shiftRun(int dx, int dy) {
        // Example: shiftRun(30, 10) then shiftRun(35, 12) moves each card 35, 12 in total, the
        // second call adding 5, 2; shiftRun(0, 0) then takes them back to the start. dragDelta
        // must exist before the first call.
        for (Object id : dragRun) {
            ImageView v = ListItem.findCardView(cardsLayout, (Integer) id);
            v.setX(v.getX() + dx - dragDelta.x);
            v.setY(v.getY() + dy - dragDelta.y);
        }
        dragDelta.set(dx, dy);
    }

    private void onCardTapped(ImageView card) {
        // Reset on every tap and set only when the tapped card lies on the waste.
        fromDeck = false;
        // A tap at the stock turns the card findRightNeighbor gives for the stock slot, which need
        // not be the card tapped.
        if (ListItem.isAdjacentLeft(stockSlot, card, cardWidth)) {
            openCard(ListItem.findRightNeighbor(cardsLayout, stockSlot, cardWidth));
            return;
        }
        if (ListItem.isAdjacentRight(wasteSlot, card, cardWidth)) {
            fromDeck = true;
            // Any tap on the waste acts on its top card, and startPoint follows that card so the
            // move starts where it lies.
            card = ListItem.findLeftNeighbor(cardsLayout, wasteSlot, cardWidth);
            startPoint = ListItem.getScreenPoint(card);
        }
        if (ListItem.getCardLevel(cardsLayout, card.getId()) != 2) return;
        moveByRules(card);
    }

    /** The card goes where findTarget says; with no place it stays and the player is told. */
    private void moveByRules(ImageView card) {
        ImageView target = findTarget(card);
        if (target != null) {
            moveCard(card, target);
        } else {
            showMessage(getString(R.string.no_move_card));
        }
    }

    /**
     * The slots have their size (a new margin, or the first deck): the cards' geometry follows
     * them, and a game on the board is laid out again on the moved slots.
     */
    final void onMarginChanged() {
        cardWidth = stockSlot.getWidth();
        cardHeight = stockSlot.getHeight();
        // Example: a slot 120 px tall gives a cardOffset of 20 px for a card laid on another.
        cardOffset = cardHeight / 6;
        cardSpacing = cardWidth;
        // a restored column steps a third of it below a face-down card, as the deal lays them
        cardStep = cardHeight;
        // Only a game already on the board is laid out again, and deckChanged makes the next
        // update keep its score, time and layout.
        if (gameStarted && !deckChanged) {
            resume();
            deckChanged = true;
            refreshScreen();
        }
    }

    // endregion

    // region Pause, resume and the controls

    final void pause() {
        setPaused(true);
    }

    final void resume() {
        setPaused(false);
    }

    final void restart() {
        resume();
        newGame();
    }

    private void setPaused(boolean pause) {
        // The timer is touched only on a real change in a started game, so pausing twice doesn't
        // pause it twice and the timer is left alone before a game starts; the flag and the button
        // icon always follow.
        if (gameTimer != null && gameStarted && pause != paused) {
            if (pause) gameTimer.pause();
            else gameTimer.resume();
        }
        paused = pause;
        ((ImageButton) findViewById(R.id.btnPause)).setImageResource(pause ? R.drawable.play : R.drawable.pause);
    }

    public void onPauseClick(View view) {
        setPaused(!paused);
    }

    public void onUndoClick(View view) {
        // One step at a time, waiting for animations, deals and collecting; a paused game still
        // allows it.
        if (!animating && !dealing && !collecting) moveHistory.undo(1);
    }

    public void onRedoClick(View view) {
        if (!animating && !dealing && !collecting) undoHistory.undo(1);
    }

    public void onAutoClick(View view) {
        if (autoStepController.autoRunning) {
            autoStepController.stop();
        } else if (!dealing && !animating && !collecting) {
            // A run starts only on a still board; runAutoStep(1) takes the first step at once, and
            // AutoStepTimer brings later ones while autoRunning holds.
            autoStepController.autoRunning = true;
            autoStepController.runAutoStep(1);
        }
    }

    public void onReplayClick(View view) {
        if (!dealing && !animating && !collecting) {
            resume();
            gatherCards();
            startScoreAndTime();
            new Handler().post(new PlayRestRunnable(this));
        }
    }

    public void onSettingsClick(View view) {
        pause();
        // the layout as it is, for a change of the margin to lay out again
        gamePrefs.recentItems = new SolitaireLayoutStore(this).saveLayout();
        // With setCancelable(false), back and outside taps can't close the dialog; both listeners
        // share this holder.
        SettingsDialogHolder holder = new SettingsDialogHolder(this);
        new AlertDialog.Builder(this).setTitle(R.string.settings)
                .setAdapter(new ResourceAdapter(this, getResources().getStringArray(R.array.settings_items)),
                        new SettingsOptionListener(holder))
                .setPositiveButton(R.string.continue_, new SettingsDialogCloseListener(holder))
                .setCancelable(false).show();
    }

    /** "Top" shares the results, asking for a name first; "Rate" offers the rating. */
    public void onTopClick(View view) {
        if (((TextView) view).getText().toString().equals(getString(R.string.rate))) {
            new RatingCheckTask(statistics, (byte) 0).execute();
            return;
        }
        String user = getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("user", "");
        // A name that was never stored reads as empty, so the player is asked for one before any
        // share.
        if (user.equals("")) {
            statistics.showNameInputDialog();
        } else {
            new ShareHelper(this).shareResult(user, statistics.played, statistics.wins, statistics.rating,
                    statistics.looted, statistics.winRate);
        }
    }

    public void onNewGameClick(View view) {
        findViewById(R.id.dialog_finish).setVisibility(View.INVISIBLE);
        restart();
    }

    public void onMenuClick(View view) {
        openOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = getResources().getStringArray(R.array.menu_items);
        for (int i = 0; i < titles.length; i++) {
            // Ids equal the index in R.array.menu_items, so reordering that array changes which id
            // each entry carries.
            menu.add(Menu.NONE, i, i, titles[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menuActionHandler.handleMenuItem(item);
        return true;
    }

    // endregion

    // region Messages, players and services

    final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    final void showError(String message) {
        new AlertDialog.Builder(this).setTitle(message).setPositiveButton(R.string.ok, null).show();
    }

    final void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling after release keeps a second call from releasing the same player again.
            mediaPlayer = null;
        }
    }

    /** A back sound is chosen. */
    final boolean isBackSoundEnabled() {
        return !getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("back_sound", "").isEmpty();
    }

    /** The radio streams from the network, so it plays only while one is connected. */
    final boolean isRadioEnabled() {
        // getActiveNetworkInfo gives null when no network is active, hence the check.
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The billing setup succeeded and its inventory came. */
    final boolean isBillingSupported() {
        return inventory != null;
    }

    // endregion
}
