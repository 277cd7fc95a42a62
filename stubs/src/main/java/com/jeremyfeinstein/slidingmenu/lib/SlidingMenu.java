/*
 * Stand-in for the SlidingMenu library's SlidingMenu view (com.jeremyfeinstein.slidingmenu.lib), which no
 * registry serves. A view that holds a menu (behind) and the content (above). Showing the menu slides the
 * content aside (animated) so the menu shows beside the strip of content that stays in view (behindOffset wide);
 * showContent slides it back. The user can drag the content sideways: from anywhere (TOUCHMODE_FULLSCREEN), from
 * the edge only (TOUCHMODE_MARGIN), or not at all (TOUCHMODE_NONE) while the menu is hidden; while it shows, a
 * tap on the content strip hides it. setSlidingEnabled(false) turns dragging off; the calls still work.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private static final int ANIMATION_MS = 250;
    private static final int MARGIN_DP = 48;

    private View menu;
    private View content;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private boolean menuShowing;

    private final int touchSlop;
    private final int marginWidth;
    private float downX;
    private float downY;
    private float downTranslation;
    private boolean tracking;
    private boolean dragging;
    private boolean downOnContentStrip;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
    }

    /** The view shown behind the content when the menu is open. */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        addView(menu, 0);
    }

    /** The view shown above the menu. */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
        content.setTranslationX(menuShowing ? openTranslation() : 0);
    }

    /** LEFT: the menu opens on the left side; RIGHT: on the right side. */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalArgumentException("SlidingMenu mode must be LEFT or RIGHT");
        }
        this.mode = mode;
        requestLayout();
    }

    /** Width in pixels of the content strip left in view while the menu shows. */
    public void setBehindOffset(int offsetPixels) {
        behindOffset = offsetPixels;
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN && touchMode != TOUCHMODE_NONE) {
            throw new IllegalArgumentException("touch mode must be TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE");
        }
        touchModeAbove = touchMode;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showContent() {
        slideTo(false);
    }

    public void toggle() {
        slideTo(!menuShowing);
    }

    private int behindWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private float openTranslation() {
        return mode == LEFT ? behindWidth() : -behindWidth();
    }

    private void slideTo(final boolean open) {
        menuShowing = open;
        if (menu != null) {
            menu.setVisibility(VISIBLE);
        }
        if (content == null) {
            return;
        }
        content.animate().cancel();
        content.animate().translationX(open ? openTranslation() : 0).setDuration(ANIMATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!menuShowing && menu != null) {
                            menu.setVisibility(INVISIBLE);
                        }
                    }
                }).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY),
                    heightSpec);
        }
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (menu != null) {
            int menuWidth = menu.getMeasuredWidth();
            int left = mode == LEFT ? 0 : width - menuWidth;
            menu.layout(left, 0, left + menuWidth, height);
        }
        if (content != null) {
            content.layout(0, 0, width, height);
            if (changed && menuShowing && !dragging) {
                // the open position depends on the width
                content.animate().cancel();
                content.setTranslationX(openTranslation());
            }
        }
    }

    /** Whether x lies on the part of the content that stays in view while the menu shows. */
    private boolean onContentStrip(float x) {
        return mode == LEFT ? x >= behindWidth() : x <= getWidth() - behindWidth();
    }

    private boolean mayStartDrag(float x) {
        if (!slidingEnabled || content == null) {
            return false;
        }
        if (menuShowing) {
            return onContentStrip(x);
        }
        switch (touchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                return mode == LEFT ? x <= marginWidth : x >= getWidth() - marginWidth;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                // while the menu shows, touches on the content strip belong to the menu (a tap hides it)
                return downOnContentStrip;
            case MotionEvent.ACTION_MOVE:
                if (tracking && startsDrag(ev)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downTranslation = content == null ? 0 : content.getTranslationX();
        dragging = false;
        tracking = mayStartDrag(downX);
        downOnContentStrip = menuShowing && onContentStrip(downX);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // reached only when no child took the touch
                touchDown(ev);
                return tracking || downOnContentStrip;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && tracking && startsDrag(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    content.animate().cancel();
                    if (menu != null) {
                        menu.setVisibility(VISIBLE);
                    }
                    float open = openTranslation();
                    float translation = downTranslation + ev.getX() - downX;
                    content.setTranslationX(Math.max(Math.min(0, open), Math.min(Math.max(0, open), translation)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float open = openTranslation();
                    slideTo(open != 0 && content.getTranslationX() / open > 0.5f);
                } else if (downOnContentStrip) {
                    showContent();
                }
                dragging = false;
                tracking = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    slideTo(menuShowing);
                }
                dragging = false;
                tracking = false;
                return true;
            default:
                return true;
        }
    }
}
