package com.ralrobex.security.memory.booster.battery.fragment;

/**
 * Swaps in the text and icon as soon as the bounce animation begins.
 */
final class TextAnimListener implements com.e.a.a_2.a_3 {
    private final AnimateTextRunnable parent;

    TextAnimListener(AnimateTextRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.e.a.a_2 animation) {
        parent.fragment.scoreDesc.setText(parent.text);
        parent.fragment.scoreIcon.setImageResource(parent.iconRes);
    }

    @Override
    public void b(com.e.a.a_2 animation) {

    }

    @Override
    public void a() {

    }

}
