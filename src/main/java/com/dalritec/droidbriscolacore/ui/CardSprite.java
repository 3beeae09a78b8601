/*
 * A sprite for one playing card that swaps its texture between cardTextureRegion and
 * retroTextureRegion and slides across the scene with cubic ease-out moves. The face state is held
 * only by the region the Sprite is drawing, so show, cover and rotate each read getTextureRegion
 * and compare it with retroTextureRegion. The Card reference is kept for callers and plays no part
 * in drawing or moving.
 */
package com.dalritec.droidbriscolacore.ui;

import com.dalritec.droidbriscolacore.elements.Card;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class CardSprite extends Sprite {
    private Card card;

    private ITextureRegion cardTextureRegion;
    private ITextureRegion retroTextureRegion;

    /**
     * Starts out drawing cardTextureRegion and leaves card null until setCard is called.
     */
    public CardSprite(float x, float y, ITextureRegion cardTextureRegion, ITextureRegion retroTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, cardTextureRegion, vertexBufferObjectManager);
        this.cardTextureRegion = cardTextureRegion;
        this.retroTextureRegion = retroTextureRegion;
    }

    public CardSprite(Card c, float x, float y, TextureRegion cardTextureRegion, TextureRegion retroTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, cardTextureRegion, vertexBufferObjectManager);
        card = c;
        this.cardTextureRegion = cardTextureRegion;
        this.retroTextureRegion = retroTextureRegion;
    }

    /**
     * Reads getX and getY at call time, so the slide starts wherever the sprite is now; from (10,
     * 20) with toX 100 and toY 200 it eases to (100, 200) over duration. The sound, if given,
     * starts before the move is registered.
     */
    public void move(float duration, float toX, float toY, Sound sound) {


        if (sound != null) {
            sound.play();
        }

        this.registerEntityModifier(new MoveModifier(duration, this.getX(), toX, this.getY(), toY, EaseCubicOut.getInstance()));
    }

    /**
     * Starts from (fromX, fromY) instead of the current position; the arguments come as the x pair
     * and then the y pair.
     */
    public void move(float duration, float fromX, float toX,
                     float fromY, float toY, Sound sound) {


        if (sound != null) {
            sound.play();
        }

        this.registerEntityModifier(new MoveModifier(duration, fromX, toX, fromY, toY, EaseCubicOut.getInstance()));
    }

    public void move(float duration, float toX, float toY) {


        this.registerEntityModifier(new MoveModifier(duration, this.getX(), toX, this.getY(), toY, EaseCubicOut.getInstance()));
    }

    public void move(float duration, float fromX, float toX, float fromY, float toY) {
        this.registerEntityModifier(new MoveModifier(duration, fromX, toX, fromY, toY, EaseCubicOut.getInstance()));
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public void show() {


        // Checks the drawn region rather than a stored flag, so show does nothing when
        // cardTextureRegion is already drawn.
        if (this.getTextureRegion().equals(retroTextureRegion))
            this.setTextureRegion(cardTextureRegion);
    }

    public void cover() {

        if (!this.getTextureRegion().equals(retroTextureRegion))
            this.setTextureRegion(retroTextureRegion);
    }

    //returns true if the card face is shown after the rotate, false if the back is
    public boolean rotate() {

        // Any region other than retroTextureRegion counts as face-up, so each call switches to the
        // other of the two regions.
        if (!this.getTextureRegion().equals(retroTextureRegion)) {
            this.setTextureRegion(retroTextureRegion);
            return false;
        } else {
            this.setTextureRegion(cardTextureRegion);
            return true;
        }

    }
}
