/*
 * Share source tied to an audio play layout that supplies no portal information: getPortalInfo
 * returns null on every call.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import selnotia.cs.PortalInfo;
import selnotia.widget.CSShareLayout;

class NullPortalInfoProvider implements CSShareLayout.ShareSource {
    final AudioPlayLayout layout;

    NullPortalInfoProvider(AudioPlayLayout owner) {
        this.layout = owner;
    }

    @Override
    public PortalInfo getPortalInfo() {
        return null;
    }
}
