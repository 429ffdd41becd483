/* Stand-in for the Baidu search SDK, older API (search server): the names suggested for typed text. */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {
    final ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

    public ArrayList<MKSuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
