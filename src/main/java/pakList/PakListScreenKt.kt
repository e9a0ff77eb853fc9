/*
 * Builds a paged product list screen with Jetpack Compose. PakListScreen collects the view model's
 * paged products as LazyPagingItems, starts a one-time effect with them and hands them to a themed
 * scaffold. PakListScreenContent chooses what to draw from the item count and the Paging load
 * states: the product list, an empty state, a progress spinner, or an error passed to a callback.
 * PakContentsList and NoContents both render through a LazyColumn, each filled by its own builder.
 * ExplanationCard is a standalone card of installation steps built from string, color and image
 * resources.
 */
package pakList

import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.RightsPakProduct
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.player.ui.ZenraRenTheme

// The modifier argument is not applied; the screen always lays out from a plain Modifier.
@Composable
fun PakListScreen(
    modifier: Modifier,
    viewModel: PakListScreenViewModel,
    showFooter: Boolean
) {
    // Collecting here ties the paging flow to this composition, and recomposition follows each new
    // page or load-state change.
    val items = viewModel.pagedProducts.collectAsLazyPagingItems()
    // The only key is Unit, so the effect starts once when the screen enters composition and is
    // not restarted on recomposition; coroutines built on later recompositions are ignored.
    LaunchedEffect(Unit, PakListRefreshCoroutine(viewModel, items))
    ZenraRenTheme(false) {
        // The scaffold helper returns a composable function value, and the trailing () invokes it
        // immediately inside the theme.
        PakScreenScaffoldRecompose(viewModel, Modifier, items, showFooter)()
    }
}

// The modifier argument is not applied; the card always lays out from a plain Modifier.
@Composable
fun ExplanationCard(modifier: Modifier) {
    // This one color is reused for every text in the card, so changing it recolors the whole card.
    val titleColor = colorResource(id = R.color.brown2)
    val cardBackground = colorResource(id = R.color.warning_03)
    // Padding comes before background, so the 16dp acts as an outer margin, and the rounded
    // background and clip apply only inside it.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(16.dp)
            .background(color = cardBackground, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Text(text = stringResource(id = R.string.how_to_install_package), modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(), style = TextStyle(
            color = titleColor,
            fontSize = 24.sp,
            fontWeight = FontWeight(400),
            lineHeight = 36.sp,
        ))
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
        ) {
            Text(text = stringResource(id = R.string.install_step_1), style = TextStyle(
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp,
            ))
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(id = R.string.navigate_system_storage), style = TextStyle(
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight(600),
                lineHeight = 28.sp,
            ))
            Spacer(modifier = Modifier.height(8.dp))
            Image(
                painter = painterResource(id = R.drawable.instructions_2),
                contentDescription = "How to image",
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The divider separates step 1 from step 2 and has the same 24dp side inset as the text
        // columns.
        Divider(
            color = colorResource(id = R.color.warning_06), thickness = 2.dp, modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
        ) {
            Text(text = stringResource(id = R.string.install_step_2), style = TextStyle(
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                lineHeight = 20.sp,
            ))
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(id = R.string.select_installation_file), style = TextStyle(
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight(600),
                lineHeight = 28.sp,
            ))
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(id = R.string.package_will_start_installing), style = TextStyle(
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                lineHeight = 24.sp,
            ))
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
fun PakListScreenContent(
    modifier: Modifier,
    values: PaddingValues,
    showFooter: Boolean,
    items: LazyPagingItems<RightsPakProduct>,
    callbacks: PakScreenHandler,
    onError: (LoadState.Error) -> Unit
) {
    // With any loaded item the list wins, whatever the load state; the empty state shows only
    // after a refresh that finished without error.
    if(items.itemCount > 0) {
        PakContentsList(modifier.fillMaxSize(), values,items, showFooter, callbacks)
    } else if(items.loadState.refresh is LoadState.NotLoading){
        NoContents(modifier.fillMaxSize(), values, showFooter)
    }
    val loadState = items.loadState
    // The spinner is emitted alongside the list or empty state, not instead of it; for example,
    // itemCount 0 with refresh Loading shows only the spinner, while itemCount 5 with append
    // Loading shows the list plus the spinner.
    if(loadState.refresh is LoadState.Loading || loadState.append is LoadState.Loading) {
        // The Box uses the caller's modifier without fillMaxSize, so where the spinner centers
        // depends on the size that modifier gives it.
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else if(loadState.refresh is LoadState.Error || loadState.append is LoadState.Error) {
        // A refresh error takes priority over an append error when both are present.
        val error = if(loadState.refresh is LoadState.Error) loadState.refresh as LoadState.Error
        else loadState.append as LoadState.Error
        // onError runs during composition, so it is called again on each recomposition while the
        // error state lasts.
        onError(error)
        // A failed refresh with no items skips the earlier empty-state branch, because refresh is
        // Error rather than NotLoading, so the empty state is drawn here instead.
        if(items.itemCount == 0) {
            NoContents(modifier.fillMaxSize(), values, showFooter)
        }
    }
}

@Composable
fun PakContentsList(modifier: Modifier, values: PaddingValues, items: LazyPagingItems<RightsPakProduct>, showFooter: Boolean, callbacks: (RightsPakProduct) -> Unit) {
    // The scaffold padding is applied before fillMaxSize, so list content starts inside the
    // insets.
    LazyColumn(
        modifier = modifier
            .padding(values)
            .fillMaxSize(),
        content = PakPagingLazyBuilder(
            items,
            showFooter,
            callbacks
        ))
}

@Composable
fun NoContents(modifier: Modifier, values: PaddingValues, showFooter: Boolean) {
    // Unlike PakContentsList, fillMaxSize comes before padding here, and the content comes from a
    // builder that takes no paging items.
    LazyColumn(modifier = modifier
        .fillMaxSize()
        .padding(values),
        content = PakListLazyBuilder(showFooter)
    )
}
