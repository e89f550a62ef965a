/*
 * Click handler for the more link on the detail page; it navigates from the detail fragment to the
 * recommendation list.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;

/*package*/ class DetailMoreListener implements View.OnClickListener {

    final GameDetailFragment fragment;

    DetailMoreListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // "More" opens the list of more recommended games.
        Navigator.openMoreRecommend(fragment);
    }
}
