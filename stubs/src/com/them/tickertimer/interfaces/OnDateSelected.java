// Stand-in for the tickertimer library's OnDateSelected: told of the dates picked so far.
package com.them.tickertimer.interfaces;

import java.util.List;

public interface OnDateSelected {
	void selected(List<String> date);
}
