/*
 * Appends each emoji chosen in the emoji panel to the record's text.
 */
package selnotia.widget;

class EmojiInputForwarder implements EmojiInputLayout.EmojiSelectListener{

    EmojiInputForwarder(AudioTextRecord i){
        owner = i;
    }

    AudioTextRecord owner = null;

    @Override
    public void onEmojiSelected(String text){
        owner.appendText(text);
    }

}
