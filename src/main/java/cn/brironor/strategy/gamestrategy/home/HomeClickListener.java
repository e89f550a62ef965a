package cn.brironor.strategy.gamestrategy.home;

import android.view.View;

import cn.brironor.strategy.gamestrategy.Navigator;
import cn.brironor.strategy.qmjl.R;

/*package*/ class HomeClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tile opens a news list by category: 1 for new info, 2 for strategy experience, 3
        // for game questions. The forum tile opens the forum list instead.
        switch (v.getId()) {
            case R.id.ll_new_info:
                Navigator.openNewsList(fragment, 1);
                break;
            case R.id.ll_strategy_experience:
                Navigator.openNewsList(fragment, 2);
                break;
            case R.id.ll_game_ask:
                Navigator.openNewsList(fragment, 3);
                break;
            case R.id.ll_paly_forum:
                Navigator.openForumList(fragment);
                break;
        }
    }
}
