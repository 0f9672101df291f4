/*
 * Renders the available-machines screen as one scrolling list with a washer section and a dryer
 * section. Each section is a header followed by one expandable row per model, or a placeholder
 * message when it has none. MachineListScreen owns two expansion maps, one per section, and passes
 * them down. MachineRow reads and flips its own entry, and because the maps are Compose state
 * maps, each flip recomposes the row. Only the washer header gets a refresh button, and pressing
 * it clears both sections' expansion before calling the caller's onRefresh.
 */
package com.allanix.dexterpay.JetpackCompose

import android.graphics.Color.parseColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.allanix.dexterpay.extensions.invalid
import com.allanix.dexterpay.extensions.localize

/**
 * Shown in place of a section's rows when it has no models; the text comes from the localize()
 * lookup of its key and is centred horizontally and vertically within the box.
 */
@Composable
private fun noMachinesAvailableText() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(
                horizontal = 15.dp,
                vertical = 0.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "k_no_availalbe_machines".localize(),
            modifier = Modifier
                .padding(start = 8.dp),
            color = Color(parseColor("#555555")),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun MachineListScreen(
    washerList: ModelMachineList,
    dryerList: ModelMachineList,
    onRefresh: () -> Unit
) {
    // Expansion is keyed by model name, with a separate map for each section. The maps live only
    // as long as this composition.
    val expandedState = remember { mutableStateMapOf<String, Boolean>() }
    val dryerExpandedState = remember { mutableStateMapOf<String, Boolean>() }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 15.dp,
                vertical = 0.dp
            )
    ) {
        // --- WASHERS ---
        item {
            // The washer header clears its own map through SectionHeader and the dryer map through
            // this wrapper, so one press collapses every row in both sections before onRefresh
            // runs.
            SectionHeader(
                title = washerList.display,
                expandedState = expandedState,
                onRefresh = {
                    dryerExpandedState.clear()
                    onRefresh()
                }
            )
        }

        // Rows appear only when both checks pass; a null list or a count of zero or less falls
        // through to the placeholder. Models with a count of zero or below still take an item slot
        // in the list but draw nothing.
        if ((washerList.models != null) && (washerList.count > 0)) {
            items(washerList.models) { model ->
                if (model.count > 0) {
                    MachineRow(model, expandedState)
                }
            }
        } else {
            item {
                noMachinesAvailableText()
            }
        }

        // --- DRYERS ---
        item { SectionHeader(title = dryerList.display) }

        // The dryer header above gets no refresh callback, so it shows only its title. This
        // section follows the same null and count rules as the washers, using its own expansion
        // map.
        if ((dryerList.models != null) && (dryerList.count > 0)) {
            items(dryerList.models) { model ->
                if (model.count > 0) {
                    MachineRow(model, dryerExpandedState)
                }
            }
        } else {
            item {
                noMachinesAvailableText()
            }
        }
    }
}


/**
 * Draws a 56 dp header whose bottom 15 dp is padding, with the title centred. The refresh button
 * appears only when onRefresh is non-null. expandedState is optional and, when given, is cleared
 * before the callback runs.
 */
@Composable
fun SectionHeader(
    title: String,
    expandedState: MutableMap<String, Boolean>? = null,
    onRefresh: (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(bottom = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Section Title
        Text(
            text = title,
            color = Color(parseColor("#002D62")),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.align(Alignment.Center)
        )

        // Refresh Icon Button
        if (onRefresh != null) {
            IconButton(
                onClick = {
                    expandedState?.clear()
                    onRefresh()
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 0.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = "Refresh",
                    tint = Color(parseColor("#002D62"))
                )
            }
        }
    }
}

/**
 * Each row's open state is looked up by model name, so two models sharing a name in one section
 * open and close together; a name missing from the map counts as collapsed.
 */
@Composable
fun MachineRow(
    model: ModelAvailableModel,
    expandedState: MutableMap<String, Boolean>
) {
    val isExpanded = expandedState[model.name] ?: false

    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(12.dp)
            .clickable {
                // isExpanded is captured at composition; the state-map write triggers
                // recomposition, which reads the new value and redraws the arrow and machine list.
                // For example, the first click on a model with no entry stores true, and the
                // second stores false.
                expandedState[model.name] = !isExpanded
            },
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = if (isExpanded) "▼" else "▶",
                modifier= Modifier.padding(start = 8.dp),
                color = Color(parseColor("#0078B8")),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = model.name,
                modifier= Modifier.padding(start = 8.dp),
                color = Color(parseColor("#002D62")),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes all leftover width, pushing the availability text to the
            // row's right edge.
            Spacer(Modifier.weight(1f))
            Text(
                text = model.availableDisplay,
                color = Color(parseColor("#2B9720")),
                fontWeight = FontWeight.Bold
            )
        }

        if (isExpanded) {
            // A null machines list shows nothing. Entries whose display equals String.invalid are
            // skipped, and each other entry is drawn as an indented line.
            model.machines?.forEach { m ->
                if (m.display != String.invalid) {
                    Text(
                        text = m.display,
                        modifier = Modifier.padding(start = 24.dp, top = 0.dp),
                        color = Color(parseColor("#555555")),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }

    // Sits outside the Column, so it adds a 4 dp transparent gap after each row rather than inside
    // its white background.
    Spacer(
        Modifier
            .height(4.dp)
            .fillMaxWidth()
            .background(Color.Transparent)
    )
}
